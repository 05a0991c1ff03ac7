/*
 * Turns a selected store id into a StoreSelectionJob launched in the bound ZalmeLiaViewModel's
 * viewModelScope; invoke returns as soon as the job is launched.
 */
package app.barcode

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.launch
import app.zalmelia.ZalmeLiaViewModel
import viewmodel.StoreSelectionJob

class StoreSelectionHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags), Function1<String, Unit> {
    override fun invoke(selectedStoreId: String) {
        val viewModel = receiver as ZalmeLiaViewModel
        // Because the job is tied to viewModelScope, it is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch(block = StoreSelectionJob(selectedStoreId, null, viewModel))
    }
}
