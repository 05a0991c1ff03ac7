/*
 * Keeps the card's customerName in step with the customer service. collect subscribes to
 * bffCustomerService.states and hands every emission to CustomerNameUpdater, which writes into the
 * view model's mutableUiState. Null and unsuccessful states are ignored, so the last name shown
 * stays in place.
 */
package app.state3

import app.customer.CustomerUpdateState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CustomerNameCollector(private val viewModel: CustomerCardViewModel) {

    public suspend fun collect() {
        viewModel.bffCustomerService.states.collect(CustomerNameUpdater(viewModel))
    }

    private class CustomerNameUpdater(private val viewModel: CustomerCardViewModel) : FlowCollector<CustomerUpdateState?> {
        override suspend fun emit(value: CustomerUpdateState?) {
            if (value != null && value.isSuccess) {
                val mutableUiState = viewModel.mutableUiState
                // update retries this block if another write lands first, so the account lookups
                // below can run more than once per emission. An absent account name becomes an
                // empty string before getAccountValue is called.
                mutableUiState.update { uiState ->
                    val accountService = viewModel.customerAccountService
                    val customerDisplayName = accountService.accountStore.getAccountName(accountService.accountType) ?: ""
                    uiState.copy(
                        customerName = accountService.getAccountValue("customerDisplayName", customerDisplayName)
                    )
                }
            }
        }
    }
}
