/*
 * Holds the customer card screen's state in a MutableStateFlow seeded from injected repositories
 * and exposes it as a StateFlow of CardState. The updaters in this package each write one field
 * into mutableUiState. ConfigurationFlow and CardStateCollector map every emitted value through
 * toCardState, and stateIn keeps the newest result. Building the initial state reads the
 * configuration and preference stores during construction, so those dependencies must be
 * resolvable before the view model is created.
 */
package app.state3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.animation.prefs.CustomerCardAnimationStore as CustomerCardLocalDataSource
import app.configuration.AppConfigurationRepository
import app.config.dm.DiContainer
import app.config.dm.DiProperty
import app.customer.BffCustomerRepository as BffCustomerService
import customercard.CardState
import customercard.CustomerCardViewModelState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class CustomerCardViewModel : ViewModel() {

    internal val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    /**
     * Resolved from DiContainer on every access rather than cached, and a missing registration
     * throws UninitializedPropertyAccessException.
     */
    private val appConfigurationRepository: AppConfigurationRepository
        get() = DiContainer.resolve(AppConfigurationRepository::class) as AppConfigurationRepository?
            ?: throw UninitializedPropertyAccessException("lateinit property myValue has not been initialized")
    internal val preferences: CustomerCardLocalDataSource by DiProperty(CustomerCardLocalDataSource::class)
    internal val bffCustomerService: BffCustomerService by DiProperty(BffCustomerService::class)

    internal val mutableUiState = MutableStateFlow(
        CustomerCardViewModelState(
            "",
            "",
            false,
            false,
            appConfigurationRepository.currentConfiguration.features.customerCard,
            preferences.animateCustomerCardFlow.value,
        )
    )

    /**
     * Eagerly starts collecting in viewModelScope right away, so uiState follows mutableUiState
     * until the scope is cancelled, starting from the mapped current state.
     */
    val uiState: StateFlow<CardState> = ConfigurationFlow(mutableUiState).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        mutableUiState.value.toCardState()
    )
}

/** Maps every view model state to the card state. */
internal class ConfigurationFlow(
    private val source: MutableStateFlow<CustomerCardViewModelState>,
) : Flow<CardState> {
    override suspend fun collect(collector: FlowCollector<CardState>) {
        source.collect(CardStateCollector(collector))
    }
}

internal class CardStateCollector(
    private val downstream: FlowCollector<CardState>,
) : FlowCollector<CustomerCardViewModelState> {
    override suspend fun emit(value: CustomerCardViewModelState) {
        downstream.emit(value.toCardState())
    }
}
