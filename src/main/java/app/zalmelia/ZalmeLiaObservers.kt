package app.zalmelia

import app.account2.LoginState
import app.cart.Cart
import app.network2.NetworkStatusEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Keeps the cart badge count in step with the cart. */
internal class ObserveCartCollector(private val viewModel: ZalmeLiaViewModel) : FlowCollector<Cart> {
    override suspend fun emit(value: Cart) {
        viewModel.uiState.update { it.copy(cartItemCount = value.totalQuantity) }
    }
}

/** Logging in or out elsewhere switches the login gate; a login loads the configuration. */
internal class ObserveCustomerAccountCollector(private val viewModel: ZalmeLiaViewModel) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        viewModel.uiState.update { it.copy(loginStatus = value) }
        viewModel.loadCartIfLoggedIn()
    }
}

/** A lost connection shows the offline screen until the network is back. */
internal class ObserveNetworkStatusCollector(private val viewModel: ZalmeLiaViewModel) : FlowCollector<NetworkStatusEvent> {
    override suspend fun emit(value: NetworkStatusEvent) {
        viewModel.uiState.update { it.copy(isOffline = !value.connected) }
    }
}
