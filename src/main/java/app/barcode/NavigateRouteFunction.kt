/*
 * A callback that navigates the router's controller to the event's route, building navigation
 * options only for top-level destinations.
 */
package app.barcode

import app.navigation3.CheckoutEvent
import app.navigation3.NavigateOptionsBuilder
import app.navigation3.NavigationRouter
import app.navigation3.TopLevelDestination

class NavigateRouteFunction(private val router: NavigationRouter) : (CheckoutEvent) -> Unit {
    override fun invoke(destination: CheckoutEvent) {
        val controller = router.navController

        // The last argument is the default-argument mask of the navigate call
        when (destination) {
            is TopLevelDestination -> {
                // Top-level destinations pass options that Y2.b0_2.a builds from a
                // NavigateOptionsBuilder over the destination and router.
                Y2.s_2.p(controller, destination.route, Y2.b0_2.a(NavigateOptionsBuilder(destination, router)), 4)
            }
            else -> {
                // Every other event passes null options.
                Y2.s_2.p(controller, destination.route, null, 6)
            }
        }
    }
}
