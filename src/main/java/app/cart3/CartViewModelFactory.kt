/*
 * Builds the cart's view model from the store id and the screen's callbacks. Compose's viewModel()
 * calls this factory only when no instance exists yet in the current owner.
 */
package app.cart3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart4.CartViewModel
import app.result2.DialogState
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow

internal class CartViewModelFactory(
  private val storeId: String,
  private val updatingGtin: (String?) -> Unit,
  private val promptStateCollector: suspend (StateFlow<UiMessage>) -> Unit,
  private val visibleErrorStateCollector: suspend (StateFlow<DialogState>) -> Unit,
) : ViewModelProvider.Factory {
  /**
   * The modelClass argument is not checked. A CartViewModel is always built and cast to T, so this
   * factory serves only requests for CartViewModel.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return CartViewModel(
      storeId = storeId,
      setUpdatingGtin = updatingGtin,
      collectPromptState = promptStateCollector,
      collectVisibleErrorState = visibleErrorStateCollector,
    )
        as T
  }
}
