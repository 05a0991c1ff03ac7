package app.savings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.result2.DialogState
import app.summary.CheckoutViewModel
import app.ui.message.UiMessage
import events.EventFlow

class ViewModelFactory(
    private val collectPromptState: suspend (EventFlow<UiMessage>) -> Unit,
    private val collectVisibleErrorState: suspend (EventFlow<DialogState>) -> Unit,
    private val storeId: String,
) : ViewModelProvider.Factory {

    /**
     * Always builds a CheckoutViewModel whatever modelClass asks for, so this factory only serves
     * that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CheckoutViewModel(
            collectPromptState = collectPromptState,
            collectVisibleErrorState = collectVisibleErrorState,
            initialStoreId = storeId
        ) as T
    }
}
