package app.barcode

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.TextButton
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.storelocator.ui.StoreLocatorScreen
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import compose.lambda.LoginDialog
import compose.state.SnackbarHostWrapper
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account2.LoginState
import app.result2.DialogState
import app.savings.SavingsDetails
import app.savings.ViewModelFactory
import app.summary.CheckoutViewModel
import app.summary.ZalmeLiaSummaryState
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.StateFlow
import app.navigation3.NavigationRouter
import app.navigation3.rememberNavigationRouter
import app.navigation3.ModalBottomSheetState
import app.zalmelia.AppEnvironment
import app.zalmelia.ScreenState
import app.zalmelia.ZalmeLiaViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.foundation.layout.height
import de.dm.meindm.android.R
import gtin.GtinEntryScreen
import ui.feedback.FeedbackHost

/**
 * The Scan & Go screen: the login gate, then the store list, then the store screen with its cart.
 * Feedback (prompts and error dialogs) comes from the view model's state while logged in.
 */
@Composable
fun ZalmeLiaContent(
    onLogin: () -> Unit,
    snackbarHostState: SnackbarHostState,
    openSettings: () -> Unit,
    debugFeatures: AppEnvironment,
    modifier: Modifier = Modifier,
    zalmeLiaViewModel: ZalmeLiaViewModel = viewModel(),
) {
    val screenState by zalmeLiaViewModel.cartStateFlow.collectAsState()
    // This runs during composition, so finish() is called on every recomposition while
    // finishActivity stays true. It is skipped when there is no hosting activity.
    if (screenState.shouldFinishActivity) LocalActivity.current?.finish()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Resuming the screen reloads a configuration that failed to load before.
    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && screenState.loginStatus == LoginState.LOGGED_IN) {
                zalmeLiaViewModel.initializeOnResume()
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver) }
    }
    when (screenState.loginStatus) {
        LoginState.LOGGED_IN -> ZalmeLiaLoggedInContent(screenState, zalmeLiaViewModel, snackbarHostState, modifier)
        LoginState.LOGGED_OUT -> ZalmeLiaLoginContent(onLogin, zalmeLiaViewModel::logoutAndFinish, modifier)
    }
}

/** Logged out: the log-in dialog (compose/lambda/LoginDialog); its log-in starts the activity's login flow, its cancel ends Scan & Go. */
@Composable
internal fun ZalmeLiaLoginContent(onLogin: () -> Unit, onClose: () -> Unit, modifier: Modifier = Modifier) {
    LoginDialog.ShowLoginDialog(onLogin, onClose, modifier)
}

/** Logged in: the store list until a store is chosen, then the store screen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ZalmeLiaLoggedInContent(
    screenState: ScreenState,
    zalmeLiaViewModel: ZalmeLiaViewModel,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    val noLocationMessage = stringResource(R.string.zalmelia_no_location_message)
    Scaffold(modifier = modifier.fillMaxSize(), snackbarHost = { SnackbarHostWrapper.ShowSnackbarHost(snackbarHostState) }) { padding ->
        FeedbackHost(snackbarHostState, screenState.promptState, screenState.visibleErrorState)
        when (screenState) {
            is ScreenState.StoreSelected -> ZalmeLiaContent(screenState, zalmeLiaViewModel, snackbarHostState, Modifier.padding(padding))
            // The store locator: search or locate, check a store, then start shopping there.
            is ScreenState.NoStoreSelected -> StoreLocatorScreen(
                showLocationPermissionDialog = zalmeLiaViewModel::showLocationPermissionDialog,
                snackbarHostState = snackbarHostState,
                isZalmeLiaFlow = false,
                showStoreList = !screenState.isSearchResultEmpty,
                stores = screenState.config?.stores,
                announcement = screenState.accessibilityAnnouncement,
                changeStoreChecked = { zalmeLiaViewModel.changeStoreChecked(it.storeId) },
                selectStore = { zalmeLiaViewModel.selectStore(it.storeId) },
                filterStoresForSearchString = zalmeLiaViewModel::filterStoresBySearchString,
                storeSearchString = screenState.storeSearchString,
                closeZalmeLia = { zalmeLiaViewModel.logoutAndFinish() },
                setCurrentLocation = LocationUpdateHandler(zalmeLiaViewModel),
                showLocationSearchFailureSnackbar = { scope.launch { snackbarHostState.showSnackbar(noLocationMessage) } },
                showMoreStores = screenState.showMoreStores,
                onShowMoreStoresClick = zalmeLiaViewModel::onShowMoreStoresClick,
                modifier = Modifier.padding(padding),
            )
            is ScreenState.Offline -> Text(stringResource(R.string.product_search_no_connectivity_message), Modifier.padding(padding))
        }
    }
}

/**
 * The chosen store: the camera scanner, its cart, and the modal sheet for entering a GTIN by hand.
 * The sheet is composed only while some sheet content is requested.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
internal fun ZalmeLiaContent(
    uiState: ScreenState.StoreSelected,
    zalmeLiaViewModel: ZalmeLiaViewModel,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier,
    navigationRouter: NavigationRouter = rememberNavigationRouter(),
) {
    val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The cart sheet starts partially expanded (the standard state's default).
    val cartSheetState = rememberStandardBottomSheetState()
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    LaunchedEffect(Unit) { if (!cameraPermissionState.status.isGranted) cameraPermissionState.launchPermissionRequest() }
    val scanningEnabled by zalmeLiaViewModel.scanningEnabledState.isEnabled.collectAsState()
    // The camera is blurred (and unbound) while the sheet is expanded, a modal sheet is shown or
    // the paused camera overlay shows.
    val isCompactScreen = uiState.isBottomSheetExpanded ||
        uiState.modalBottomSheetState != ModalBottomSheetState.None ||
        uiState.showPausedCameraOverlay
    // The cart and coupons tabs: the bar switches the tab host in the cart sheet.
    Scaffold(modifier = modifier.fillMaxSize(), bottomBar = { NavigationHost(navigationRouter, uiState)() }) { innerPadding ->
    Column(Modifier.fillMaxSize().padding(innerPadding)) {
        BarcodeScanScreen(
            cameraPermissionState,
            zalmeLiaViewModel::onScanResult,
            uiState.showDebugView,
            isCompactScreen,
            uiState.showPausedCameraOverlay,
            zalmeLiaViewModel::restartTimeout,
            { zalmeLiaViewModel.showModalBottomSheet(ModalBottomSheetState.GtinEntry) },
            scanningEnabled,
            Modifier.fillMaxWidth().height(240.dp),
        )
        Button(
            onClick = { zalmeLiaViewModel.showModalBottomSheet(ModalBottomSheetState.GtinEntry) },
            modifier = Modifier.padding(16.dp),
        ) { Text(stringResource(R.string.zalmelia_enter_gtin_button)) }
        // The first commit's cart sheet: the cart peeks from below the cancel bar (its body);
        // checkout is enabled only while no GTIN is updating.
        showCheckoutScanSheet(
            bottomSheetState = cartSheetState,
            navController = navigationRouter.navController,
            onCheckoutButtonClick = { zalmeLiaViewModel.showModalBottomSheet(ModalBottomSheetState.Checkout) },
            snackbarHostState = snackbarHostState,
            isScanEnabled = true,
            scanInput = null,
            storeId = uiState.storeId,
            setUpdatingGtin = zalmeLiaViewModel::setLastScannedGtin,
            showCloseZalmeLiaDialog = zalmeLiaViewModel::logoutAndFinish,
            collectPromptState = { prompts -> prompts.collect { p -> zalmeLiaViewModel.uiState.value = zalmeLiaViewModel.uiState.value.copy(prompt = p) } },
            collectVisibleErrorState = { errors -> errors.collect { e -> zalmeLiaViewModel.uiState.value = zalmeLiaViewModel.uiState.value.copy(visibleError = e) } },
            isErrorVisible = uiState.isCheckoutEnabled && uiState.updatingGtin == null,
            modalBottomSheetState = modalSheetState,
        )
    }
    }
    if (uiState.modalBottomSheetState == ModalBottomSheetState.GtinEntry) {
        ModalBottomSheet(onDismissRequest = zalmeLiaViewModel::hideModalBottomSheet, sheetState = modalSheetState) {
            GtinEntryScreen(
                close = zalmeLiaViewModel::hideModalBottomSheet,
                manualGtinEntry = { result ->
                    // The hide request goes out before the code is handed on, so it is handled
                    // with the sheet already dismissed.
                    zalmeLiaViewModel.hideModalBottomSheet()
                    zalmeLiaViewModel.onScanResult(result)
                },
                viewModel = zalmeLiaViewModel,
            )
        }
    }
    if (uiState.modalBottomSheetState == ModalBottomSheetState.Checkout) {
        ModalBottomSheet(onDismissRequest = zalmeLiaViewModel::hideModalBottomSheet, sheetState = modalSheetState) {
            CheckoutSheetContent(uiState.storeId, zalmeLiaViewModel, snackbarHostState, modalSheetState)
        }
    }
    LaunchedEffect(uiState.modalBottomSheetState) {
        if (uiState.modalBottomSheetState == ModalBottomSheetState.None) modalSheetState.hide()
    }
}
