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

import app.bottomsheet.ModalBottomSheetDestination
import app.bottomsheet.ModalBottomSheetNavHost
import app.bottomsheet.ModalBottomSheetNavigationState
import app.error.VisibleError
import app.prompt.Prompt
import app.barcode.scanner.ScanResult

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    modalBottomSheetNavigationState: ModalBottomSheetNavigationState,
    sheetState: SheetState,
    hideModalBottomSheet: () -> Unit,
    closeZalmeLia: (Boolean) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    onNavigateToDestination: (ModalBottomSheetDestination) -> Unit,
    onNavigateBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
    collectPromptState: (suspend (ii.e0_2<Prompt>) -> Unit),
    collectVisibleErrorState: (suspend (ii.e0_2<VisibleError>) -> Unit),
    storeId: String,
    manualGtinEntry: (ScanResult) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fully qualified so the call reaches the Material 3 sheet and not this function of the same
    // name.
    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = hideModalBottomSheet,
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = dimensionResource(2131166007),
            topEnd = dimensionResource(2131166007)
        ),
        scrimColor = R0.n0_2.g,
        properties = ModalBottomSheetProperties(
            securePolicy = SecureFlagPolicy.Inherit,
            shouldDismissOnBackPress = false
        ),
    ) {
        Column(Modifier.fillMaxSize()) {
            // Arguments are positional and must stay in the panel's parameter order.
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
    modalBottomSheetNavigationState: ModalBottomSheetNavigationState,
    hideModalBottomSheet: () -> Unit,
    closeZalmeLia: (Boolean) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    onNavigateToDestination: (ModalBottomSheetDestination) -> Unit,
    onNavigateBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
    sheetState: SheetState,
    collectPromptState: (suspend (ii.e0_2<Prompt>) -> Unit),
    collectVisibleErrorState: (suspend (ii.e0_2<VisibleError>) -> Unit),
    storeId: String,
    manualGtinEntry: (ScanResult) -> Unit
) {
    // Positional arguments follow the nav host's own order, which differs from this function's:
    // sheetState comes first and manualGtinEntry comes before the collectors.
    ModalBottomSheetNavHost(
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
