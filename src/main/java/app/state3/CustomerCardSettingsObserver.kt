/*
 * Mirrors the account service's glueckskind state into hasGlueckskind of the view model's UI
 * state, and only the exact string "YES" maps to true.
 */
package app.state3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class CustomerCardSettingsObserver(
    private val viewModel: CustomerCardViewModel,
) {

    suspend fun observe() {
        viewModel.customerAccountService.glueckskindStateFlow.map { it == "YES" }.collect(
            collector = SettingUpdater(viewModel)
        )
    }
}

internal class SettingUpdater(
    private val viewModel: CustomerCardViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // This is the same read, copy and compareAndSet retry as in PreferenceUpdater, so
        // concurrent edits to other fields survive.
        while (true) {
            val state = viewModel.mutableUiState
            val current = state.value
            if (state.compareAndSet(current, current.copy(hasGlueckskind = value))) return
        }
    }
}
