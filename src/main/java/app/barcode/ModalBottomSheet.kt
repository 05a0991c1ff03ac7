/*
 * Shows a full-screen Material 3 modal bottom sheet and fills it with a navigation host.
 * ModalBottomSheet sets the sheet's shape, scrim and dismissal rules, then passes every argument
 * except the modifier to ModalBottomSheetContentPanel. The panel forwards them to EmptySheetHost
 * together with the nav controller taken from the tracking helper. Neither function keeps state of
 * its own beyond what the caller passes in.
 */
package app.barcode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.compose.ui.graphics.Color
import de.dm.meindm.android.R
import app.navigation3.CheckoutEvent
import app.navigation3.EmptySheetHost
import app.navigation3.NavigationTrackingHelper
import app.result2.DialogState
import app.ui.message.UiMessage
import app.barcode.scanner.ScanResult
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    modalBottomSheetNavigationState: NavigationTrackingHelper,
    sheetState: SheetState,
    hideModalBottomSheet: () -> Unit,
    closeZalmeLia: (Boolean) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    onNavigateToDestination: (CheckoutEvent) -> Unit,
    onNavigateBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
    collectPromptState: (suspend (StateFlow<UiMessage?>) -> Unit),
    collectVisibleErrorState: (suspend (StateFlow<DialogState?>) -> Unit),
    storeId: String,
    manualGtinEntry: (ScanResult) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The qualified name reaches the Material 3 sheet, since the bare name would resolve to this
    // function. Dismiss requests go to hideModalBottomSheet, and shouldDismissOnBackPress = false
    // keeps back presses from closing the sheet.
    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = hideModalBottomSheet,
        modifier = modifier.fillMaxSize().safeDrawingPadding(),
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = dimensionResource(R.dimen.bottom_sheet_corner_radius),
            topEnd = dimensionResource(R.dimen.bottom_sheet_corner_radius)
        ),
        scrimColor = Color.Black,
        properties = ModalBottomSheetProperties(
            securePolicy = SecureFlagPolicy.Inherit,
            shouldDismissOnBackPress = false
        ),
    ) {
        // The Column fills the sheet so the hosted content gets its full height.
        Column(Modifier.fillMaxSize()) {
            // Arguments are positional and four of them are () -> Unit, so a swapped order would
            // still compile; keep this call in step with the panel's parameter list.
            ModalBottomSheetContentPanel(
                modalBottomSheetNavigationState,
                hideModalBottomSheet,
                closeZalmeLia,
                connectToWifi,
                trackWifiConnect,
                onNavigateToDestination,
                onNavigateBack,
                snackbarHostState,
                sheetState,
                collectPromptState,
                collectVisibleErrorState,
                storeId,
                manualGtinEntry
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetContentPanel(
    modalBottomSheetNavigationState: NavigationTrackingHelper,
    hideModalBottomSheet: () -> Unit,
    closeZalmeLia: (Boolean) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    onNavigateToDestination: (CheckoutEvent) -> Unit,
    onNavigateBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
    sheetState: SheetState,
    collectPromptState: (suspend (StateFlow<UiMessage?>) -> Unit),
    collectVisibleErrorState: (suspend (StateFlow<DialogState?>) -> Unit),
    storeId: String,
    manualGtinEntry: (ScanResult) -> Unit
) {
    // The order here differs from this function's own parameter order and must match
    // EmptySheetHost's parameters. hideModalBottomSheet, connectToWifi, trackWifiConnect and
    // onNavigateBack share one type, so a mismatch would go unnoticed by the compiler.
    EmptySheetHost(
        sheetState,
        modalBottomSheetNavigationState.navController,
        snackbarHostState,
        hideModalBottomSheet,
        closeZalmeLia,
        connectToWifi,
        trackWifiConnect,
        onNavigateToDestination,
        onNavigateBack,
        manualGtinEntry,
        collectPromptState,
        collectVisibleErrorState,
        storeId
    )
}
