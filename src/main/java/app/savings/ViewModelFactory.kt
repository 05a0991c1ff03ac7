/*
 * Builds a CheckoutViewModel from the two collector functions and the store id held by the
 * factory, whatever model class is requested.
 */
package app.savings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.result2.DialogState
import app.summary.CheckoutViewModel
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow

class ViewModelFactory(
    private val collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit,
    private val collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit,
    private val storeId: String,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call creates a new instance; reuse across calls is up to the ViewModelProvider that
        // invokes create.
        return CheckoutViewModel(
            collectPromptState = collectPromptState,
            collectVisibleErrorState = collectVisibleErrorState,
            storeId = storeId
        ) as T
    }
}
