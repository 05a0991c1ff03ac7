package app.navigation2

import androidx.navigation.NavController
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.screens.ComponentScreen

/**
 * Composable content provider for the Coupon Center screen.
 *
 * It builds the UI for the coupon center view using [ComponentScreen].
 *
 * Parameters:
 * @param scope The navigation controller handed to the screen.
 *
 * The generated screen will use the component name:
 * "ScanAndGoCouponCenterScreen"
 */
internal fun CouponCenterScreenContent(scope: NavController?): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ComponentScreen(
            scope,
            "ScanAndGoCouponCenterScreen"
        )
    }
