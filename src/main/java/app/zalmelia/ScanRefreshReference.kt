/*
 * Refreshes the screen by restoring the view model's initial UI state and then reloading
 * configuration in the view model's scope.
 */
package app.zalmelia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun interface ScanRefreshReference {

    operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ScanRefreshReference {

        override fun invoke() {
            viewModel.uiState.update {
                viewModel.initialUiState
            }
            // The reload runs in a launched coroutine, so invoke returns without waiting for
            // configuration.
            viewModel.viewModelScope.launch {
                viewModel.loadConfig()
            }
        }
    }
}
