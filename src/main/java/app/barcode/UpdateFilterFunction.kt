/*
 * A no-argument callback that copies the view model's scanPromptConfig into the UI state,
 * repeating until `a` returns true.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel

class UpdateFilterFunction(private val viewModel: ZalmeLiaViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = viewModel.uiState
        do {
            val value = uiState.value
        } while (!uiState.a(value, value.copy(scanPromptConfig = viewModel.scanPromptConfig)))
    }
}
