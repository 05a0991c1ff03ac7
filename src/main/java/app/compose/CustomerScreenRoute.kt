package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.customercode.CustomerCodeZalmeLiaViewModel
import app.event.EventFlow
import app.result2.DialogState
import auth.collectStateOf

@Composable
internal fun Route(
  onNavigateBack: () -> Unit,
  storeId: String,
  collectVisibleErrorState: suspend (EventFlow<DialogState>) -> Unit,
  onNavigateToDestination: (Any) -> Unit,
  modifier: Modifier = Modifier,
  viewModel: CustomerCodeZalmeLiaViewModel = viewModel(
      factory = ViewModelFactory(storeId, collectVisibleErrorState)
  ),
) {
  // Reads the current state snapshot on every recomposition.
  val uiState = viewModel.uiState.collectStateOf().value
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
