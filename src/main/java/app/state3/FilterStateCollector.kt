package app.state3

import app.account2.LoginState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FilterStateCollector(private val viewModel: CustomerCardViewModel) {

    /**
     * Suspends for as long as the login-state flow keeps emitting, so callers should launch this
     * in its own coroutine.
     */
    public suspend fun collect() {
        viewModel.getCustomerAccountService().getLoginStateFlow().collect(FilterStateUpdater(viewModel))
    }

    private class FilterStateUpdater(private val viewModel: CustomerCardViewModel) : FlowCollector<LoginState> {
        override suspend fun emit(value: LoginState) {
            val mutableUiState = viewModel.mutableUiState
            // NOT_LOGGED_IN clears every customer field, but LOGGED_IN leaves hasGlueckskind as it
            // was, so this flag only ever gets reset here.
            when (value) {
                LoginState.NOT_LOGGED_IN -> {
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            customerName = "",
                            customerId = "",
                            hasPayback = false,
                            hasGlueckskind = false
                        )
                    }
                }

                LoginState.LOGGED_IN -> {
                    // update may rerun this lambda if another writer changes the state at the same
                    // time, so these service lookups can run more than once per emission.
                    mutableUiState.update { uiState ->
                        val customerId = viewModel.getCustomerAccountService().getCustomerId()
                        val accountService = viewModel.getCustomerAccountService()
                        // A null display name becomes "" before it is passed to getAccountValue.
                        val customerDisplayName = accountService.getAccountStore().getDisplayName(accountService.getAccountType()) ?: ""
                        val hasPaybackCard = viewModel.getCustomerAccountService().getPaybackCardEan().isNotBlank()
                        uiState.copy(
                            customerName = accountService.getAccountValue("customerDisplayName", customerDisplayName),
                            customerId = customerId,
                            hasPayback = hasPaybackCard
                        )
                    }
                }
            }
        }
    }
}
