/*
 * Sends one page-view tracking event to the view model's app tracker, chosen by the LoginState
 * given at construction; StoreList and Login each map to their own event.
 */
package app.barcode

import app.account2.LoginState
import app.zalmelia.ZalmeLiaViewModel
import de.dm.meindm.android.tracking.events.ZalmeLiaPageTrackingEvent

/*
 * Tracks the page view event for the given page type.
 */
class PageTrackingLambda(
    private val pageType: LoginState,
    private val viewModel: ZalmeLiaViewModel
) {
    operator fun invoke() {
        when (pageType) {
            LoginState.StoreList -> viewModel.appTracker.track(ZalmeLiaPageTrackingEvent.ZalmeLiaStoreListPageEvent)
            LoginState.Login -> viewModel.appTracker.track(ZalmeLiaPageTrackingEvent.ZalmeLiaLoginPageEvent)
        }
    }
}
