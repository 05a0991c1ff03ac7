/*
 * Copies each value of the view model's animate-customer-card preference flow into
 * shouldAnimateCard of its mutable UI state, and observe suspends for as long as that flow emits.
 */
package app.state3

import kotlinx.coroutines.flow.FlowCollector

class CustomerCardPreferenceObserver(
    private val viewModel: CustomerCardViewModel,
) {

    suspend fun observe() {
        viewModel.preferences.animateCustomerCardFlow.collect(
            collector = PreferenceUpdater(viewModel)
        )
    }
}

internal class PreferenceUpdater(
    private val viewModel: CustomerCardViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Retry until compareAndSet succeeds, so that a state change made between the read and the
        // write is not overwritten.
        while (true) {
            val state = viewModel.mutableUiState
            val current = state.value
            if (state.compareAndSet(current, current.copy(shouldAnimateCard = value))) return
        }
    }
}
