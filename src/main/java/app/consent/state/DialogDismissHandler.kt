/*
 * Logs the closing of the customer update error dialog under the view model's tag.
 */
package app.consent.state

import app.logging.AppLogger

class DialogDismissHandler : () -> Unit {
    override fun invoke() {
        AppLogger.log(CustomerCardViewModel.TAG, "BffCustomer update dialog dismissed")
    }
}
