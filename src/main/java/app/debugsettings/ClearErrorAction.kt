/*
 * Clears the visible error by replacing the view model's state with a copy whose error is NoError.
 */
package app.debugsettings

import app.result2.DialogState
import kotlinx.coroutines.flow.update

class ClearErrorAction(
    val viewModel: DebugSettingsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelStateFlow.update {
            it.copy(
                visibleError = DialogState.NoError
            )
        }
    }
}
