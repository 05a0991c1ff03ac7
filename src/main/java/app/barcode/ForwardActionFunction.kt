/*
 * A (CheckoutEvent) -> Unit callback that hands each event to the tracking helper's navigateTo.
 */
package app.barcode

import app.navigation3.CheckoutEvent
import app.navigation3.NavigationTrackingHelper

class ForwardActionFunction(private val helper: NavigationTrackingHelper) : (CheckoutEvent) -> Unit {
    override fun invoke(route: CheckoutEvent) {
        helper.navigateTo(route)
    }
}
