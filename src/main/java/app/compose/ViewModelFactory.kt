/*
 * Builds CustomerCodeZalmeLiaViewModel from a store id and error-dialog collector, which the
 * no-argument default factory cannot supply, for viewModel(factory = ...).
 */
package app.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.customercode.CustomerCodeZalmeLiaViewModel
import kotlinx.coroutines.flow.StateFlow
import app.result2.DialogState

class ViewModelFactory(
  private val storeId: String,
  private val collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
  /**
   * modelClass is ignored, so the cast holds only when CustomerCodeZalmeLiaViewModel is requested.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return CustomerCodeZalmeLiaViewModel(storeId, collectVisibleErrorState) as T
  }
}
