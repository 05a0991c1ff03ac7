/*
 * Lays out the barcode scanner and the checkout sheet in one full-size box, turning the
 * selected-store state into the flags each of them needs. The scanner gets a loading flag and a
 * remembered callback that opens the GtinEntry sheet. The sheet gets the nav controller, the
 * checkout flag and the prompt and error collectors, which pass through unchanged. Apart from that
 * remembered callback, the composable keeps no state of its own; everything comes from uiState and
 * the parameters.
 */
package app.barcode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.barcode.scanner.ScanResult
import app.navigation3.ModalBottomSheetState
import app.navigation3.NavigationRouter
import app.result2.DialogState
import app.zalmelia.ScreenState
import app.ui.message.UiMessage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.flow.StateFlow

// Scaffold content: the store screen and the checkout sheet inside one box
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun StoreScreenContent(
    uiState: ScreenState.StoreSelected,
    cameraPermissionState: PermissionState,
    onBarcodeScan: (ScanResult) -> Unit,
    showCameraPreview: Boolean,
    onCameraRetryAllowed: () -> Unit,
    showModalBottomSheet: (ModalBottomSheetState) -> Unit,
    scanningEnabled: Boolean,
    navigationRouter: NavigationRouter,
    bottomSheetState: SheetState,
    onCheckoutButtonClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
    updatingGtin: String?,
    setUpdatingGtin: (String?) -> Unit,
    showCloseZalmeLiaDialog: () -> Unit,
    collectUserPrompts: suspend (StateFlow<UiMessage>) -> Unit,
    collectVisibleErrors: suspend (StateFlow<DialogState>) -> Unit,
    sheetState: SheetState,
    paddingValues: PaddingValues = PaddingValues(),
) {
    // Full-size box with a background, padded by the scaffold's bottom inset
    Box(Modifier.fillMaxSize().background(Color.White, RectangleShape).padding(bottom = paddingValues.calculateBottomPadding())) {
        // isLoading is true for any sheet content other than None. It is also true while the
        // sheet is expanded or the paused camera overlay shows.
        val isLoading = uiState.isBottomSheetExpanded ||
            uiState.modalBottomSheetState != ModalBottomSheetState.None ||
            uiState.showPausedCameraOverlay

        // Callback remembered for as long as showModalBottomSheet stays the same
        val callback = remember(showModalBottomSheet) { { showModalBottomSheet(ModalBottomSheetState.GtinEntry) } }

        // Emitted first, so the Box draws the checkout sheet below on top of the scanner. The
        // arguments are positional and must follow BarcodeScanScreen's parameter order.
        BarcodeScanScreen(
            cameraPermissionState,
            onBarcodeScan,
            showCameraPreview,
            isLoading,
            uiState.showPausedCameraOverlay,
            onCameraRetryAllowed,
            callback,
            scanningEnabled,
        )
        // Read from the router on each recomposition rather than taken as a parameter.
        val navController = navigationRouter.navController
        // Checkout is offered only while it is enabled and uiState has no GTIN being updated. For
        // example, isCheckoutEnabled true with updatingGtin "123" gives false. The updatingGtin
        // parameter is passed to the sheet separately.
        val checkoutAll = uiState.isCheckoutEnabled && uiState.updatingGtin == null
        // Both bottomSheetState and sheetState are SheetState values passed by position, so
        // reordering parameters here or in showCheckoutScanSheet would silently swap them without
        // a type error.
        showCheckoutScanSheet(
            bottomSheetState,
            navController,
            onCheckoutButtonClick,
            snackbarHostState,
            uiState.isAddingNewProduct,
            updatingGtin,
            uiState.storeId,
            setUpdatingGtin,
            showCloseZalmeLiaDialog,
            collectUserPrompts,
            collectVisibleErrors,
            checkoutAll,
            sheetState,
        )
    }
}
