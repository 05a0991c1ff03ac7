/*
 * Shows the cart for one store. CartScreen gets a CartViewModel from a factory built from the
 * store id and the caller's callbacks, and starts the view model's collectors once. It then reads
 * the view model's state, sends the prompt and error parts to FeedbackHost and passes the whole
 * state to CartContent. The quantity and delete actions go down as references to view model
 * methods, so taps in the list go straight back to the view model. CartContent handles the back
 * key and picks the layout for the two state kinds.
 */
package app.cart3

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.feedback.FeedbackHost
import app.cart4.CartViewModel
import app.error.ui.ShowContentPanel
import app.result2.DialogState
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.material3.MaterialTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartScreen(
  storeId: String,
  enabled: Boolean,
  title: String?,
  setUpdatingGtin: (String?) -> Unit,
  onCheckoutButtonClick: () -> Unit,
  sheetState: SheetState,
  showCloseZalmeLiaDialog: () -> Unit,
  snackbarHostState: SnackbarHostState,
  collectPromptState: suspend (promptState: StateFlow<UiMessage>) -> Unit,
  collectVisibleErrorState: suspend (visibleErrorState: StateFlow<DialogState>) -> Unit,
  modifier: Modifier = Modifier,
  viewModel: CartViewModel =
    viewModel(
      factory =
        CartViewModelFactory(
          storeId = storeId,
          updatingGtin = setUpdatingGtin,
          promptStateCollector = collectPromptState,
          visibleErrorStateCollector = collectVisibleErrorState,
        )
    ),
) {
  // Starts the view model's background jobs in its own scope
  LaunchedEffect(true) { viewModel.startCollectors() }

  // collectAsState recomposes this function on every new value, and both calls below read from
  // that one snapshot.
  val uiState = viewModel.itemsState.collectAsState()
  // Feedback is driven by the current state's promptState and visibleErrorState, so a new message
  // or dialog appears only after the view model emits a new state.
  FeedbackHost(
    snackbarHostState = snackbarHostState,
    promptState = uiState.value.promptState,
    visibleErrorState = uiState.value.visibleErrorState,
  )

  // Each action reference takes a product identifier String and calls the view model, which is
  // expected to emit an updated itemsState.
  CartContent(
    uiState = uiState.value,
    enabled = enabled,
    title = title,
    setUpdatingGtin = setUpdatingGtin,
    decreaseQuantity = viewModel::decreaseProductQuantity,
    increaseQuantity = viewModel::increaseProductQuantity,
    deleteProduct = viewModel::deleteProduct,
    onCheckoutButtonClick = onCheckoutButtonClick,
    sheetState = sheetState,
    showCloseZalmeLiaDialog = showCloseZalmeLiaDialog,
    modifier = modifier,
  )
}

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
internal fun CartContent(
  uiState: CartUiState,
  enabled: Boolean,
  title: String?,
  setUpdatingGtin: (String?) -> Unit,
  decreaseQuantity: (String) -> Unit,
  increaseQuantity: (String) -> Unit,
  deleteProduct: (String) -> Unit,
  onCheckoutButtonClick: () -> Unit,
  sheetState: SheetState,
  showCloseZalmeLiaDialog: () -> Unit,
  modifier: Modifier,
) {
  // The back handler is registered only while the bottom sheet is hidden, so a back press with the
  // sheet open does not open the close dialog.
  if (!sheetState.isVisible) {
    BackHandler(enabled = true, onBack = { showCloseZalmeLiaDialog() })
  }
  // The background colour comes from the current MaterialTheme, with a rectangular shape.
  Column(modifier = modifier.background(MaterialTheme.colorScheme.background, RectangleShape)) {
    ShowContentPanel()
    // The branch is chosen by the state's subtype: HasProducts shows the product list with a
    // header controlled by enabled, and NoProducts shows only the total price.
    when (uiState) {
      is CartUiState.HasProducts ->
        CartScreen(
          uiState = uiState,
          showHeader = enabled,
          subtitle = title,
          setUpdatingGtin = setUpdatingGtin,
          decreaseProductQuantity = decreaseQuantity,
          increaseProductQuantity = increaseQuantity,
          deleteProduct = deleteProduct,
          onCheckoutButtonClick = onCheckoutButtonClick,
        )
      is CartUiState.NoProducts -> TotalPriceRow(uiState.totalPrice)
    }
  }
}
