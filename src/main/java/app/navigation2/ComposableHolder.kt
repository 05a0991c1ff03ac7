package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds a composable lambda used as screen content in the navigation graph.
 *
 * The content is an empty [Box].
 */
object ComposableHolder {
    /**
     * The back stack entry is ignored, so every destination using this shows the same empty Box.
     */
    internal val mainContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            Box {
            }
        }
}
