/*
 * Reacts to each customer update result. An error is shown only when the POS token has expired.
 */
package app.consent.state

import androidx.lifecycle.viewModelScope
import app.customer.BffCustomerErrorType
import app.customer.CustomerUpdateState
import app.logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UpdateResultCollector(private val viewModel: CustomerCardViewModel) : FlowCollector<CustomerUpdateState?> {
    override suspend fun emit(value: CustomerUpdateState?) {
        if (value != null) {
            // On success with an expired token, the QR code is shown as invalid. A failure without
            // an error object shows nothing.
            if (value.isSuccess) {
                viewModel.runIfExpired { viewModel.showError(BffCustomerErrorType.BFF_CUSTOMER_QR_CODE_INVALID) }
            } else {
                val error = value.error
                if (error != null) {
                    viewModel.runIfExpired {
                        AppLogger.log(CustomerCardViewModel.TAG, "Posmis token expired.")
                        viewModel.showError(error)
                    }
                }
            }
            // Runs for every non-null result, success or failure: the stored codes are applied,
            // PAYBACK refreshed and the view tracked.
            with(viewModel) {
                // Launched rather than awaited, so the PAYBACK refresh can start before the state
                // update ends.
                viewModelScope.launch { CustomerCodeStateUpdater(this@with).update() }
                refreshPaybackState()
            }
            viewModel.trackCustomerCardView()
        }
    }
}
