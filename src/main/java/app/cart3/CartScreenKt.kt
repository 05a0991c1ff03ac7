package app.cart3

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cart4.CartViewModel
import app.error.ui.ContentPanel
import app.result2.DialogState
import app.ui.message.UiMessage
import auth.collectStateOf
import ii.e0_2
import theme.AppColors
import ui.feedback.FeedbackHost
import v0.P2_2
import v0.f3_2

/**
 * viewModel() returns any CartViewModel already held by the current owner, so the factory, storeId
 * and callbacks only apply when it is first created.
 */
@Composable
fun CartScreen(
  storeId: String,
  enabled: Boolean,
  title: String?,
  setUpdatingGtin: (String) -> Unit,
  onCheckoutButtonClick: () -> Unit,
  sheetState: P2_2,
  showCloseZalmeLiaDialog: () -> Unit,
  snackbarHostState: f3_2,
  collectPromptState: suspend (promptState: e0_2<UiMessage?>) -> Unit,
  collectVisibleErrorState: suspend (visibleErrorState: e0_2<DialogState?>) -> Unit,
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

  // Feedback and cart content both read this one state, so prompts, errors and product rows come
  // from the same snapshot.
  val uiState = collectStateOf(viewModel.itemsState)
  FeedbackHost(
    snackbarHostState = snackbarHostState,
    promptState = uiState.value.promptState,
    visibleErrorState = uiState.value.visibleErrorState,
  )

  // Cart actions are passed down as callbacks, so CartContent depends on no view model and can be
  // driven by any CartUiState.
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

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
internal fun CartContent(
  uiState: CartUiState,
  enabled: Boolean,
  title: String?,
  setUpdatingGtin: (String) -> Unit,
  decreaseQuantity: (String) -> Unit,
  increaseQuantity: (String) -> Unit,
  deleteProduct: (String) -> Unit,
  onCheckoutButtonClick: () -> Unit,
  sheetState: P2_2,
  showCloseZalmeLiaDialog: () -> Unit,
  modifier: Modifier,
) {
  if (!sheetState.d()) {
    BackHandler(enabled = false, onBack = { showCloseZalmeLiaDialog() })
  }
  Column(modifier = modifier.background(AppColors.screenBackground, RectangleShape)) {
    ContentPanel(null)
    // There is no else branch: CartUiState is sealed, so adding a subtype stops compilation until
    // it is handled here.
    when (uiState) {
      is CartUiState.HasProducts ->
        CartProductsContent(
          uiState = uiState,
          enabled = enabled,
          title = title,
          setUpdatingGtin = setUpdatingGtin,
          decreaseQuantity = decreaseQuantity,
          increaseQuantity = increaseQuantity,
          deleteProduct = deleteProduct,
          onCheckoutButtonClick = onCheckoutButtonClick,
          null,
        )
      is CartUiState.NoProducts -> TotalPriceRow(uiState.totalPrice, null, 0.0f)
    }
  }
}
