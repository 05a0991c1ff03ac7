/*
 * Hosts a full-size ReactNativeView inside Compose and hands WrapperUpdater the visibility of
 * React Native destinations, so the view can pause or resume.
 */
package app.reactnative2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController

@Composable
fun ReactNativeScreen(navController: NavController, component: String, modifier: Modifier, route: String?) {
    // Saved across recreation; WrapperUpdater sets it to true on its first run and skips the rest
    // of that run.
    val initialized = rememberSaveable { mutableStateOf(false) }

    val navHost = navController.currentBackStackEntryFlow.collectAsState(null)
    // False until the flow emits a back stack entry, and false whenever the current destination's
    // route is null.
    val isVisible = navHost.value?.destination?.route?.startsWith("reactNativeRoute") ?: false

    val modifier2 = modifier.fillMaxSize()
    // Factory and updater are remembered on their inputs, so the same instances are reused until
    // one of those values changes.
    AndroidView(
        factory = remember(route, component, navController) { NavHostFactory(route, component, navController) },
        modifier = modifier2,
        onReset = {},
        // Update is called afterwards also for recompositions
        // so we can update the view here
        update = remember(initialized, isVisible, route) { WrapperUpdater(route, initialized, isVisible) },
    )
}
