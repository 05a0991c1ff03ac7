/*
 * One-shot routine guarded by the promptShown Compose state: on its first run it sets the view
 * model's dismiss handler, starts seven jobs on the view model and marks the prompt as shown. The
 * scope passed in is never used.
 */
package app.barcode

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.zalmelia.LoadCartLambda
import app.zalmelia.ClearCartLambda
import app.zalmelia.LoadStateLambda
import app.zalmelia.RefreshLambda
import app.zalmelia.ResumeLambda
import app.zalmelia.ResumeScanLambda
import app.zalmelia.ZalmeLiaViewModel
import app.zalmelia.SyncCartLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsPromptRoutine(
    private val viewModel: ZalmeLiaViewModel,
    private val promptShown: MutableState<Boolean>,
    private val openSettingsAction: MutableState<() -> Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if(!promptShown.value) {
            // The lambda is read at this moment, so later changes to openSettingsAction do not
            // reach onDismiss.
            viewModel.onDismiss = openSettingsAction.value
            // Jobs go to viewModelScope, so cancelling the caller's scope does not stop them; they
            // run concurrently, and their start order fixes no completion order.
            viewModel.viewModelScope.launch(block = LoadStateLambda(viewModel, null))
            viewModel.viewModelScope.launch(block = RefreshLambda(viewModel, null))
            viewModel.viewModelScope.launch(block = ResumeLambda(viewModel, null))
            viewModel.viewModelScope.launch(block = LoadCartLambda(viewModel, null))
            viewModel.viewModelScope.launch(block = ClearCartLambda(viewModel, null))
            viewModel.viewModelScope.launch(block = SyncCartLambda(viewModel, null))
            viewModel.viewModelScope.launch(block = ResumeScanLambda(viewModel, null))
            // Set after the launches; resetting it to false makes the next call start all seven
            // jobs again.
            promptShown.value = true
        }
    }
}
