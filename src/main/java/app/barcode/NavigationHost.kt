package app.barcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.compose.currentBackStackEntryAsState
import app.navigation3.NavigationRouter
import app.navigation3.drawNavigationBar
import app.zalmelia.ScreenState

/** The store screen's bottom bar: the cart and coupons tabs of [navigationState], with the cart's item count. */
class NavigationHost(val navigationState: NavigationRouter, val callbacks: ScreenState.StoreSelected) {

    @Composable
    operator fun invoke() {
        val navigationRouter = navigationState
        // A new navigate callback is built only when the router changed.
        val navigate = remember(navigationRouter) { navigationRouter::navigate }
        val navBackStackEntry by navigationRouter.navController.currentBackStackEntryAsState()
        // With no current back stack entry, null is passed as the destination.
        drawNavigationBar(navigationRouter.destinations, navigate, navBackStackEntry?.destination, callbacks.cartItemCount)
    }
}
