/*
 * Connects the customer code view model to Host by collecting its ui state and passing the view
 * model's methods as Host's callbacks.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.customercode.CustomerCodeZalmeLiaViewModel
import androidx.compose.runtime.collectAsState
import app.navigation3.CheckoutEvent
import kotlinx.coroutines.flow.StateFlow
import app.result2.DialogState

/**
 * viewModel() reuses the instance already stored for the owner, so the factory and storeId apply
 * only when none exists.
 */
@Composable
internal fun Route(
  onNavigateBack: () -> Unit,
  storeId: String,
  collectVisibleErrorState: suspend (StateFlow<DialogState>) -> Unit,
  onNavigateToDestination: (CheckoutEvent) -> Unit,
  modifier: Modifier = Modifier,
  viewModel: CustomerCodeZalmeLiaViewModel = viewModel(
      factory = ViewModelFactory(storeId, collectVisibleErrorState)
  ),
) {
  // Reading value here subscribes Route, so each emitted state recomposes it.
  val uiState = viewModel.uiState.collectAsState().value
  Host(
    onNavigateBack = onNavigateBack,
    state = uiState,
    onInitialize = viewModel::initialize,
    onCustomerData = viewModel::getCustomerData,
    onFennetecToggleChange = viewModel::onFennetecToggleChange,
    modifier = modifier,
    onNavigateToDestination = onNavigateToDestination,
    onTrack = TrackZalmeLiaPaidAction(viewModel),
  )
}
