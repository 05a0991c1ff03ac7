/*
 * Turns the store-selected screen's modal bottom sheet target into one navigation call through the
 * tracking helper; the state is fixed at construction, so each invoke reads the same target.
 */
package app.barcode

import app.checkout.CheckoutRoute
import app.checkout.CheckoutThankYouRoute
import app.navigation3.ModalBottomSheetState
import app.navigation3.NavigationTrackingHelper
import app.zalmelia.ScreenState
import gtin.GtinEntryRoute

/*
 * Navigates according to the bottom sheet state of the selected store screen.
 */
class NavigationEventLambda(
    private val state: ScreenState.StoreSelected,
    private val navigator: NavigationTrackingHelper
) {
    operator fun invoke() {
        // The when covers all four targets; OtherTarget makes no call, so the back stack stays as
        // it is.
        when (state.modalBottomSheetState) {
            ModalBottomSheetState.HomeTarget -> {
                navigator.navigateTo(CheckoutRoute)
            }
            ModalBottomSheetState.LoginTarget -> {
                navigator.navigateTo(CheckoutThankYouRoute)
            }
            ModalBottomSheetState.ScanTarget -> {
                navigator.navigateTo(GtinEntryRoute)
            }
            ModalBottomSheetState.OtherTarget -> {
                // nothing to navigate to
            }
        }
    }
}
