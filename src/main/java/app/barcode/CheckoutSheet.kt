package app.barcode

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import app.navigation3.EmptySheetHost
import app.navigation3.ModalBottomSheetState
import app.navigation3.NavigationTrackingHelper
import app.result2.DialogState
import app.ui.message.UiMessage
import app.zalmelia.ZalmeLiaViewModel
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

/**
 * The checkout sheet's content: the sheet's navigation host (app/navigation3's EmptySheetHost with
 * its CheckoutNavGraph), started at the checkout graph: the summary, then the customer code at the
 * till, then the thank-you screen. Navigation goes through NavigationTrackingHelper (it tracks the
 * checkout pages); the thank-you screen's close ends Scan & Go.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CheckoutSheetContent(
    storeId: String,
    zalmeLiaViewModel: ZalmeLiaViewModel,
    snackbarHostState: SnackbarHostState,
    sheetState: SheetState,
) {
    val navController = rememberNavController()
    val activity = LocalActivity.current
    val onNavigateToDestination = remember(navController) { ForwardActionFunction(NavigationTrackingHelper(navController)) }
    EmptySheetHost(
        sheetState = sheetState,
        navController = navController,
        snackbarHostState = snackbarHostState,
        hideModalBottomSheet = zalmeLiaViewModel::hideModalBottomSheet,
        closeZalmeLia = { zalmeLiaViewModel.logoutAndFinish() },
        connectToWifi = { activity?.let { zalmeLiaViewModel.wifiConnectionManager.requestAddNetworks(it) } },
        trackWifiConnect = { zalmeLiaViewModel.appTracker.track(UserActionTrackingEvent.WifiConnectHintView) },
        onNavigateToDestination = onNavigateToDestination,
        onNavigateBack = { navController.popBackStack() },
        manualGtinEntry = { result ->
            zalmeLiaViewModel.hideModalBottomSheet()
            zalmeLiaViewModel.onScanResult(result)
        },
        collectPromptState = { prompts -> prompts.collect { p -> zalmeLiaViewModel.uiState.value = zalmeLiaViewModel.uiState.value.copy(prompt = p ?: UiMessage.None) } },
        collectVisibleErrorState = { errors -> errors.collect { e -> zalmeLiaViewModel.uiState.value = zalmeLiaViewModel.uiState.value.copy(visibleError = e ?: DialogState.NoError) } },
        storeId = storeId,
        route = ModalBottomSheetState.Checkout.destination,
    )
}
