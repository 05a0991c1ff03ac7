package app.barcode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import app.navigation3.ModalBottomSheetState
import app.navigation3.NavigationRouter
import app.navigation3.NavigationTrackingHelper
import app.navigation3.rememberNavigationRouter
import app.zalmelia.ScreenState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope

/**
 * Pass-through wrapper that forwards every argument unchanged to ZalmeLiaContent.
 * setBottomSheetExpandedState is forwarded as bottomSheetExpandedStateSetter.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
internal fun ZalmeLiaScreen(
    updatingGtin: String?,
    setUpdatingGtin: (String?) -> Unit,
    showCloseZalmeLiaDialog: () -> Unit,
    setBottomSheetExpandedState: (Boolean) -> Unit,
    showModalBottomSheet: (ModalBottomSheetState) -> Unit,
    hideModalBottomSheet: () -> Unit,
    closeZalmeLia: (String) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    onBarcodeScan: (String) -> Unit,
    onCheckoutButtonClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
    cameraPermissionState: PermissionState,
    uiState: ScreenState.StoreSelected,
    scanningEnabled: Boolean,
    bottomSheetState: SheetState,
    modalBottomSheetNavigationState: NavigationTrackingHelper,
    resumeCamera: () -> Unit,
    collectVisibleErrorState: suspend CoroutineScope.() -> Unit,
    collectPromptState: suspend CoroutineScope.() -> Unit,
    showCameraPreview: Boolean,
    modifier: Modifier = Modifier,
) = ZalmeLiaContent(
    uiState = uiState,
    updatingGtin = updatingGtin,
    setUpdatingGtin = setUpdatingGtin,
    bottomSheetState = bottomSheetState,
    snackbarHostState = snackbarHostState,
    cameraPermissionState = cameraPermissionState,
    bottomSheetExpandedStateSetter = setBottomSheetExpandedState,
    showModalBottomSheet = showModalBottomSheet,
    hideModalBottomSheet = hideModalBottomSheet,
    resumeCamera = resumeCamera,
    onBarcodeScan = onBarcodeScan,
    onCheckoutButtonClick = onCheckoutButtonClick,
    closeZalmeLia = closeZalmeLia,
    connectToWifi = connectToWifi,
    trackWifiConnect = trackWifiConnect,
    showCloseZalmeLiaDialog = showCloseZalmeLiaDialog,
    modalBottomSheetNavigationState = modalBottomSheetNavigationState,
    scanningEnabled = scanningEnabled,
    collectPromptState = collectPromptState,
    collectVisibleErrorState = collectVisibleErrorState,
    showCameraPreview = showCameraPreview,
    modifier = modifier,
)

/**
 * Builds the store screen inside a Scaffold, with the modal sheet layered on top. The same
 * navigationRouter instance goes to both the bottom bar and the content, so both act on one
 * router.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun ZalmeLiaContent(
    uiState: ScreenState.StoreSelected,
    updatingGtin: String?,
    setUpdatingGtin: (String?) -> Unit,
    bottomSheetState: SheetState,
    snackbarHostState: SnackbarHostState,
    cameraPermissionState: PermissionState,
    bottomSheetExpandedStateSetter: (Boolean) -> Unit,
    showModalBottomSheet: (ModalBottomSheetState) -> Unit,
    hideModalBottomSheet: () -> Unit,
    resumeCamera: () -> Unit,
    onBarcodeScan: (String) -> Unit,
    onCheckoutButtonClick: () -> Unit,
    closeZalmeLia: (String) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    showCloseZalmeLiaDialog: () -> Unit,
    modalBottomSheetNavigationState: NavigationTrackingHelper,
    scanningEnabled: Boolean,
    collectPromptState: suspend CoroutineScope.() -> Unit,
    collectVisibleErrorState: suspend CoroutineScope.() -> Unit,
    showCameraPreview: Boolean,
    modifier: Modifier,
    navigationRouter: NavigationRouter = rememberNavigationRouter(),
) {
    // With skipPartiallyExpanded the sheet is only ever hidden or fully expanded.
    // confirmValueChange accepts every change, so swipe-to-dismiss is never vetoed.
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true },
    )

    // Hide the modal sheet as soon as no sheet content is requested anymore
    LaunchedEffect(uiState.modalBottomSheetState) {
        // Keyed on the requested state, so this runs once per change rather than on every
        // recomposition. Non-None values are left alone here.
        if (uiState.modalBottomSheetState == ModalBottomSheetState.None) modalSheetState.hide()
    }

    // Report expansion changes of the persistent bottom sheet to the latest setter
    val expandedStateSetter = rememberUpdatedState(bottomSheetExpandedStateSetter)
    // Keyed on both the sheet value and the setter, so a newly passed setter is called with the
    // current value at once. Only Expanded reports true; PartiallyExpanded and Hidden both report
    // false.
    LaunchedEffect(bottomSheetState.currentValue, expandedStateSetter.value) {
        expandedStateSetter.value(bottomSheetState.currentValue == SheetValue.Expanded)
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            NavigationHost(navigationRouter, uiState)
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
    ) { innerPadding ->
        StoreScreenContent(
            cameraPermissionState = cameraPermissionState,
            onBarcodeScan = onBarcodeScan,
            collectUserPrompts = collectPromptState,
            scanningEnabled = scanningEnabled,
            onCameraRetryAllowed = resumeCamera,
            showModalBottomSheet = showModalBottomSheet,
            showCameraPreview = showCameraPreview,
            uiState = uiState,
            navigationRouter = navigationRouter,
            bottomSheetState = bottomSheetState,
            onCheckoutButtonClick = onCheckoutButtonClick,
            snackbarHostState = snackbarHostState,
            updatingGtin = updatingGtin,
            setUpdatingGtin = setUpdatingGtin,
            showCloseZalmeLiaDialog = showCloseZalmeLiaDialog,
            collectVisibleErrors = collectVisibleErrorState,
            sheetState = modalSheetState
        )
    }

    // Bottom Sheet
    if (uiState.modalBottomSheetState != ModalBottomSheetState.None) {
        // Composed only while some sheet content is requested. Going back to None removes it from
        // composition.
        ZalmeLiaModalBottomSheet(
            modalBottomSheetNavigationState,
            modalSheetState,
            hideModalBottomSheet,
            closeZalmeLia,
            connectToWifi,
            trackWifiConnect,
            modalBottomSheetNavigationState::navigate,
            modalBottomSheetNavigationState::onNavigateBack,
            snackbarHostState,
            collectPromptState,
            collectVisibleErrorState,
            uiState.storeId,
            { barcode ->
                hideModalBottomSheet()
                // The hide request goes out before the scanned barcode is handed on, so the scan
                // is handled with the sheet already dismissed.
                onBarcodeScan(barcode)
            },
            null,
        )

        // Route the sheet's navigation to the requested content
        LaunchedEffect(uiState.modalBottomSheetState) {
            // Runs again only when the requested sheet state changes while it is not None, and
            // navigates to that state's destination.
            modalBottomSheetNavigationState.navigate(uiState.modalBottomSheetState.destination)
        }
    }
}
