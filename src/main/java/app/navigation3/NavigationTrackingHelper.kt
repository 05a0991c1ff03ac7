package app.navigation3

import androidx.navigation.NavHostController
import app.config.dm.DiProperty
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ZalmeLiaPageTrackingEvent
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent

class NavigationTrackingHelper(private val navController: NavHostController) {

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

}
