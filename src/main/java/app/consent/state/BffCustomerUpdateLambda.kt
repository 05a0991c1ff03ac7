/*
 * Suspend function object that logs the trigger at error level under the view model's tag, then
 * starts the customer background update.
 */
package app.consent.state

import app.logging.AppLogger

internal class BffCustomerUpdateLambda(
    private val viewModel: CustomerCardViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        AppLogger.logError(CustomerCardViewModel.TAG, "BffCustomer update triggered")
        viewModel.bffCustomerService.updateCustomerInBackground()
    }
}
