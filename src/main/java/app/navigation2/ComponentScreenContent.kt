package app.navigation2

import androidx.navigation.NavController
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.screens.ComponentScreen

/**
 * Composable content provider for a generic screen that is rendered
 * from a **component name passed through navigation arguments**.
 *
 * The optional `props` argument is passed on to the screen.
 *
 * Expected navigation argument:
 *
 * ```
 * componentName: String
 * ```
 */
internal fun ComponentScreenContent(scope: NavController?): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry ->
        val componentName: String = backStackEntry.arguments?.getString("componentName") as String
        val props: String? = backStackEntry.arguments?.getString("props")
        ComponentScreen(
            scope,
            componentName,
            props = props
        )
    }
