package app.navigation3

import androidx.navigation.NavHostController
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
}
