/*
 * A callback that returns at once while startScan runs in viewModelScope, which is cancelled when
 * the view model is cleared.
 */
package app.zalmelia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class StartScanAction(
    private val viewModel: ZalmeLiaViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.startScan() }
    }

}
