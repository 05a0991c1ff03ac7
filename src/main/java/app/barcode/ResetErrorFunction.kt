/*
 * A no-argument callback that sets the UI state's sheet content to HomeTarget, copying the latest
 * state again each time `a` returns false.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel
import app.navigation3.ModalBottomSheetState

class ResetErrorFunction(private val viewModel: ZalmeLiaViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = viewModel.uiState
        do {
            val value = uiState.value
        } while (!uiState.a(value, value.copy(modalBottomSheetState = ModalBottomSheetState.HomeTarget)))
    }
}
