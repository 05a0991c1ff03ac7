package app.navigation3

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent

class NavigateOptionsBuilder(private val destination: CheckoutEvent, private val navigator: NavigationRouter) : Function1<NavOptionsBuilder, Unit> {
    public override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // The cast throws for any CheckoutEvent that is not a TopLevelDestination. Every non-cart
        // route is tracked as the coupon list.
        if ((destination as TopLevelDestination).route == "cart_route") {
            navigator.appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaShoppingBagUserAction)
        } else {
            navigator.appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaCouponListUserAction)
        }
        // Together with launchSingleTop and restoreState, switching tabs keeps one stack per tab.
        navOptionsBuilder.popUpTo(navigator.navController.graph.findStartDestination().id, PopUpToSaveState())
        navOptionsBuilder.launchSingleTop = true
        navOptionsBuilder.restoreState = true
    }

}
