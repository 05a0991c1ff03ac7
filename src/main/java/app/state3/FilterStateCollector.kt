/*
 * Mirrors the login state into the customer card. collect subscribes to
 * customerAccountService.loginStateFlow, and FilterStateUpdater rewrites the view model's
 * mutableUiState on each emission. Logging out blanks the customer fields, while logging in fills
 * them from the account service, using the same display-name lookup as CustomerNameCollector.
 */
package app.state3

import app.account2.LoginState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FilterStateCollector(private val viewModel: CustomerCardViewModel) {

    public suspend fun collect() {
        viewModel.customerAccountService.loginStateFlow.collect(FilterStateUpdater(viewModel))
    }

    private class FilterStateUpdater(private val viewModel: CustomerCardViewModel) : FlowCollector<LoginState> {
        override suspend fun emit(value: LoginState) {
            val mutableUiState = viewModel.mutableUiState
            when (value) {
                // Resets the name and id to empty strings and both card flags to false.
                LoginState.LOGGED_OUT -> {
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
                    mutableUiState.update { uiState ->
                        val customerId = viewModel.customerAccountService.customerId
                        val accountService = viewModel.customerAccountService
                        val customerDisplayName = accountService.accountStore.getAccountName(accountService.accountType) ?: ""
                        // A blank EAN counts as no card, so an empty or whitespace-only value
                        // gives hasPayback false. hasGlueckskind is not touched on login and keeps
                        // whatever it held.
                        val hasPaybackCard = viewModel.customerAccountService.paybackCardEan.isNotBlank()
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
