/*
 * Callable that restarts the view model's timeout and then points the UI state's bottom sheet at
 * OtherTarget, keeping every other field of the state.
 */
package app.barcode

import app.navigation3.ModalBottomSheetState
import app.zalmelia.ZalmeLiaViewModel
import kotlinx.coroutines.flow.update

class ResetScanStateReference(private val viewModel: ZalmeLiaViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.restartTimeout()
        viewModel.uiState.update {
            it.copy(bottomSheetState = ModalBottomSheetState.OtherTarget)
        }
    }
}
