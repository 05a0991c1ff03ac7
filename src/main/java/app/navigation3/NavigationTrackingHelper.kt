package app.navigation3

import androidx.navigation.NavHostController
import app.config.dm.DiProperty
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ZalmeLiaPageTrackingEvent
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent
import kotlinx.coroutines.flow.first

class NavigationTrackingHelper(val navController: NavHostController) {

    private val navigationTracker: AppTracker by DiProperty(AppTracker::class)

    /**
     * Only the checkout, QR-code and thank-you routes send an event. Other routes navigate
     * silently.
     */
    public fun navigateTo(destination: CheckoutEvent) {
        val navigationTracker = navigationTracker
        val route = destination.route
        // These are exact string matches, so a route carrying arguments is not tracked.
        if (route == "checkout_route") {
            navigationTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaCheckoutUserAction)
        } else if (route == "checkout_route/qr_code") {
            navigationTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaQrCodeUserAction)
        } else if (route == "checkout_route/thank_you") {
            navigationTracker.track(ZalmeLiaPageTrackingEvent.ZalmeLiaThankYouPageEvent)
        }
        // Tracking runs first, so the event is sent even if navigate throws for an unknown route.
        navController.navigate(destination.route)
    }

    /**
     * The modal sheet's content by its route (ModalBottomSheetState.destination), tracked as
     * navigateTo does; it waits for the sheet's graph, which the sheet's window composes later.
     */
    suspend fun navigate(route: String) {
        navController.currentBackStack.first { it.isNotEmpty() }
        // Each opening starts from the graph's empty start, not from the content shown last.
        navController.popBackStack(navController.graph.startDestinationId, false)
        navigateTo(object : CheckoutEvent { override val route = route })
    }

    fun onNavigateBack() {
        navController.popBackStack()
    }

}
