package app.navigation3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.config.dm.DiProperty
import de.dm.meindm.android.tracking.AppTracker

class NavigationRouter(val navController: NavHostController) {

    val appTracker: AppTracker by DiProperty(AppTracker::class)

    /**
     * Each route must match a graph route in ZalmeLiaNavGraph. Consumers get them in this order.
     */
    val destinations: List<TopLevelDestination> = listOf(
        TopLevelDestination("cart_route", 2131231013, 2132083064),
        TopLevelDestination("coupons_route", 2131231006, 2132083071))

    /** Switches to a tab (NavigationHost's bar calls it), one back stack per tab. */
    fun navigate(destination: CheckoutEvent) {
        navController.navigate(destination.route, NavigateOptionsBuilder(destination, this))
    }
}

/** The router of the Scan & Go tabs, kept across recompositions (ZalmeLiaContent's default). */
@Composable
fun rememberNavigationRouter(navController: NavHostController = rememberNavController()): NavigationRouter =
    remember(navController) { NavigationRouter(navController) }
