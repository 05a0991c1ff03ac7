/*
 * A no-argument callback that copies the view model's scanningConfig into the current UI state,
 * repeating until `a` returns true.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel

class ClearStoreFunction(private val viewModel: ZalmeLiaViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = viewModel.uiState
        do {
            val value = uiState.value
        } while (!uiState.a(value, value.copy(scanningConfig = viewModel.scanningConfig)))
    }
}
