/*
 * Drives the scanning feature's screens from ZalmeLiaViewModel. The public ZalmeLiaContent
 * collects the view model's cart state, forwards resume and pause to it, picks the login dialog or
 * the logged-in content by login status, and passes view-model method references down as
 * callbacks. The logged-in content switches on the ScreenState subtype. A chosen store gets a
 * camera permission request, haptic effects and ZalmeLiaScreen with a centered GTIN button; no
 * store gets the store locator; offline gets a plain message. ZalmeLiaScreen forwards to the
 * internal ZalmeLiaContent, which lays out a Scaffold and shows a modal bottom sheet whenever
 * uiState.modalBottomSheetState is not None.
 */
package app.barcode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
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
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.account2.LoginState
import app.zalmelia.AppEnvironment
import app.zalmelia.ScanBottomSheetHolder
import app.zalmelia.ZalmeLiaViewModel
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ui.feedback.FeedbackHost
import android.Manifest
import android.location.Location
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import app.barcode.scanner.ScanResult
import app.result2.DialogState
import app.storelocator.ui.StoreLocatorScreen
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import compose.lambda.LoginDialog
import compose.state.SnackbarHostWrapper
import de.dm.meindm.android.R
import kotlinx.coroutines.flow.StateFlow
import viewmodel.ColorProducer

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
    closeZalmeLia: (Boolean) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    onBarcodeScan: (ScanResult) -> Unit,
    onCheckoutButtonClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
    cameraPermissionState: PermissionState,
    uiState: ScreenState.StoreSelected,
    scanningEnabled: Boolean,
    bottomSheetState: SheetState,
    modalBottomSheetNavigationState: NavigationTrackingHelper,
    resumeCamera: () -> Unit,
    collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit,
    collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit,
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
 * This internal overload is told apart from the public ZalmeLiaContent by its parameter list. The
 * caller owns the persistent sheet (bottomSheetState), while the modal sheet state is created here
 * and shared by StoreScreenContent and ModalBottomSheet, so both act on one sheet.
 * navigationRouter defaults to a router remembered in this composition, and the bottom bar and the
 * body share it.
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
    onBarcodeScan: (ScanResult) -> Unit,
    onCheckoutButtonClick: () -> Unit,
    closeZalmeLia: (Boolean) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    showCloseZalmeLiaDialog: () -> Unit,
    modalBottomSheetNavigationState: NavigationTrackingHelper,
    scanningEnabled: Boolean,
    collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit,
    collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit,
    showCameraPreview: Boolean,
    modifier: Modifier,
    navigationRouter: NavigationRouter = rememberNavigationRouter(),
) {
    // skipPartiallyExpanded = true leaves only Hidden and Expanded as resting states.
    // confirmValueChange returns true, so every change is accepted and a user swipe can always
    // dismiss the sheet.
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true },
    )

    // Hide the modal sheet as soon as no sheet content is requested anymore
    LaunchedEffect(uiState.modalBottomSheetState) {
        // Only None hides here; any other value is routed by the navigation effect near the end.
        // hide() suspends for the animation, and a new key value cancels it and restarts the
        // effect.
        if (uiState.modalBottomSheetState == ModalBottomSheetState.None) modalSheetState.hide()
    }

    // Report expansion changes of the persistent bottom sheet to the latest setter
    val expandedStateSetter = rememberUpdatedState(bottomSheetExpandedStateSetter)
    // The setter is read through rememberUpdatedState but is also a key. A new setter lambda
    // therefore restarts the effect and reports the current value again, just as a change of
    // currentValue does.
    LaunchedEffect(bottomSheetState.currentValue, expandedStateSetter.value) {
        // Only Expanded gives true: Expanded calls setter(true), while PartiallyExpanded and
        // Hidden both call setter(false).
        expandedStateSetter.value(bottomSheetState.currentValue == SheetValue.Expanded)
    }

    // NavigationHost(navigationRouter, uiState) returns a composable lambda, which the trailing ()
    // invokes at once. The Scaffold's innerPadding goes to StoreScreenContent so its body clears
    // the bottom bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            NavigationHost(navigationRouter, uiState)()
        },
        snackbarHost = {
            SnackbarHostWrapper.ShowSnackbarHost(snackbarHostState)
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
            sheetState = modalSheetState,
            paddingValues = innerPadding,
        )
    }

    // Bottom Sheet
    if (uiState.modalBottomSheetState != ModalBottomSheetState.None) {
        // Arguments are positional, so their order must match ModalBottomSheet's parameter list
        // exactly. Both method references are bound to the modalBottomSheetNavigationState passed
        // first, so forward and back navigation inside the sheet work on one helper.
        ModalBottomSheet(
            modalBottomSheetNavigationState,
            modalSheetState,
            hideModalBottomSheet,
            closeZalmeLia,
            connectToWifi,
            trackWifiConnect,
            modalBottomSheetNavigationState::navigateTo,
            modalBottomSheetNavigationState::onNavigateBack,
            snackbarHostState,
            collectPromptState,
            collectVisibleErrorState,
            uiState.storeId,
            { barcode ->
                hideModalBottomSheet()
                // The sheet is asked to hide before the result is handed on. A scan result
                // produced inside the sheet then runs through the same onBarcodeScan path as a
                // camera scan.
                onBarcodeScan(barcode)
            },
            Modifier,
        )

        // Route the sheet's navigation to the requested content
        LaunchedEffect(uiState.modalBottomSheetState) {
            // This effect sits inside the non-None branch, so it exists only while a sheet is
            // requested. It navigates to the requested value's destination on entry and on every
            // change between non-None values; for example, a change to GtinEntry routes to
            // GtinEntry's destination.
            modalBottomSheetNavigationState.navigate(uiState.modalBottomSheetState.destination)
        }
    }
}

/**
 * Public entry point, whose defaults are built in composition. The tracking helper is remembered
 * per NavController and the scan sheet holder per coroutine scope. The view model comes from
 * viewModel(), so it survives recomposition and is shared with other viewModel() callers for the
 * same owner and type.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalmeLiaContent(
    onLogin: () -> Unit,
    snackbarHostState: SnackbarHostState,
    openSettings: () -> Unit,
    connectToWifi: () -> Unit,
    debugFeatures: AppEnvironment,
    isCameraStarted: Boolean,
    snackbarViewModel: ColorProducer,
    modifier: Modifier = Modifier,
    navigationTrackingHelper: NavigationTrackingHelper = rememberNavController().let { navController ->
        remember(navController) { NavigationTrackingHelper(navController) }
    },
    scanBottomSheetHolder: ScanBottomSheetHolder = run {
        val coroutineScope = rememberCoroutineScope()
        val sheetState = rememberStandardBottomSheetState()
        // The holder is keyed only on the scope, so it keeps the sheetState it was created with.
        // Both stay stable across recompositions because each is remembered.
        remember(coroutineScope) { ScanBottomSheetHolder(coroutineScope, sheetState) }
    },
    zalmeLiaViewModel: ZalmeLiaViewModel = viewModel(),
) {
    // collectAsState on a StateFlow starts from its current value, so screenState is available on
    // the first frame. Every new cart state recomposes this function.
    val screenState by zalmeLiaViewModel.cartStateFlow.collectAsState()
    // This runs in composition rather than in an effect, so it is evaluated on every recomposition
    // while the flag is set. With no hosting activity, LocalActivity.current is null and nothing
    // happens.
    if (screenState.shouldFinishActivity) LocalActivity.current?.finish()
    // Prompts show only while logged in. combine emits when either source changes, and any status
    // other than LOGGED_IN turns the message into UiMessage.None. combine waits until both sources
    // have emitted once, so the initial UiMessage.None shows until then.
    val messageState by combine(
        zalmeLiaViewModel.cartStateFlow.map { it.loginStatus },
        snackbarViewModel.message
    ) { loginStatus, message ->
        if (loginStatus == LoginState.LOGGED_IN) message else UiMessage.None
    }.collectAsState(initial = UiMessage.None)

    // The by delegate yields the latest openSettings lambda, which the effect below also uses as a
    // key.
    val onOpenSettings by rememberUpdatedState(openSettings)
    // This is a one-shot guard. It starts false and the first effect run sets it true, so
    // showOpenSettingsScreen is called once for as long as this remembered state lives, even if
    // the effect restarts.
    var isFirstRecomposition by remember { mutableStateOf(false) }
    // This host shows the login-gated prompts and screenState.visibleErrorState.
    // ZalmeLiaLoggedInContent adds a second host with DialogState.NoError, so visible errors come
    // only from here.
    FeedbackHost(
        snackbarHostState = snackbarHostState,
        promptState = messageState,
        visibleErrorState = screenState.visibleErrorState
    )

    // A change of the view model or the settings lambda restarts this effect, but the guard below
    // stops a second call.
    LaunchedEffect(
        zalmeLiaViewModel,
        onOpenSettings
    ) {
        val zalmeLiaViewModel1 = zalmeLiaViewModel
        // The flag is set before the call, so any restarted run finds true and skips.
        if (!isFirstRecomposition) {
            isFirstRecomposition = true
            zalmeLiaViewModel1.showOpenSettingsScreen(onOpenSettings)
        }
    }
    val loginStatus = screenState.loginStatus
    // Tracks once on first composition and again only when the status value changes. For example,
    // LOGGED_OUT to LOGGED_IN gives one track(LOGGED_IN); recompositions with the same status do
    // not track.
    LaunchedEffect(loginStatus) {
        zalmeLiaViewModel.track(loginStatus)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner. When the owner changes, onDispose removes the observer from
    // the old lifecycle before a new one is added to the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        // The observer captures the zalmeLiaViewModel of the run that created it. Only the owner
        // is a key, so a different view model passed later is not used until the owner changes.
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                // Only ON_RESUME and ON_PAUSE are forwarded; all other lifecycle events fall to
                // Unit.
                Lifecycle.Event.ON_RESUME -> zalmeLiaViewModel.onAppResumed()
                Lifecycle.Event.ON_PAUSE -> zalmeLiaViewModel.onAppPaused()
                else -> Unit
            }
        }
        // An observer added to a lifecycle that is already resumed receives ON_CREATE, ON_START
        // and ON_RESUME in turn. In that case onAppResumed runs right away.
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
    val scanningStateHolder = zalmeLiaViewModel.scanningEnabledState
    // collectAsState without an initial value works only on a StateFlow, so isEnabled has a value
    // from the start. It is passed down as scanningEnabled.
    val isCameraVisible by scanningStateHolder.isEnabled.collectAsState()
    // Any transform gesture sets this true and nothing here clears it. Once revealed, the debug
    // tools stay until this state is forgotten.
    var isZalmeLiaCameraVisible by remember { mutableStateOf(false) }
    // A transform gesture on the content reveals the debug scanner host
    val transformableState = rememberTransformableState { _, _, _ ->
        isZalmeLiaCameraVisible = true
    }
    // The transform gesture is attached only outside production. In production the transformable
    // state never receives input, so isZalmeLiaCameraVisible stays false.
    val contentModifier =
        if (debugFeatures.isNonProd()) modifier.transformable(transformableState) else modifier
    when (loginStatus) {
        LoginState.LOGGED_IN -> {
            // Positional arguments map to ZalmeLiaLoggedInContent's parameters in order.
            // logoutAndFinish fills both showCloseZalmeLiaDialog and closeZalmeLia, restartTimeout
            // fills resumeCamera, and LocationUpdateHandler fills updateStoresDistance.
            // isCameraVisible fills scanningEnabled, and isCameraStarted fills showCameraPreview.
            ZalmeLiaLoggedInContent(
                screenState,
                zalmeLiaViewModel::setLastScannedGtin,
                zalmeLiaViewModel::logoutAndFinish,
                zalmeLiaViewModel::selectStore,
                zalmeLiaViewModel::logoutAndFinish,
                connectToWifi,
                zalmeLiaViewModel::trackWifiConnectClicked,
                zalmeLiaViewModel::setBottomSheetExpandedState,
                zalmeLiaViewModel::showModalBottomSheet,
                zalmeLiaViewModel::hideModalBottomSheet,
                zalmeLiaViewModel::restartTimeout,
                zalmeLiaViewModel::onScanResult,
                zalmeLiaViewModel::onCheckoutButtonClick,
                zalmeLiaViewModel::showCameraPermissionDialog,
                zalmeLiaViewModel::showLocationPermissionDialog,
                zalmeLiaViewModel::showLocationSearchFailureSnackbar,
                LocationUpdateHandler(zalmeLiaViewModel),
                zalmeLiaViewModel::changeStoreChecked,
                zalmeLiaViewModel::filterStoresBySearchString,
                snackbarHostState,
                zalmeLiaViewModel::onHapticFeedbackGiven,
                scanBottomSheetHolder.bottomSheetState,
                navigationTrackingHelper,
                isCameraVisible,
                zalmeLiaViewModel::onShowMoreStoresClick,
                zalmeLiaViewModel::collectVisibleErrorState,
                zalmeLiaViewModel::collectPromptState,
                isCameraStarted,
                contentModifier
            )
        }
        LoginState.LOGGED_OUT -> {
            // Both branches take contentModifier, so the debug gesture works on either screen.
            ZalmeLiaLoginContent(
                screenState.shouldShowAutoLogout,
                onLogin,
                zalmeLiaViewModel::logoutAndFinish,
                contentModifier
            )
        }
    }
    // Collected on every composition, whether or not the debug tools are shown, and handed to
    // DebugFeatures as isError.
    val zalmeLiaLoadingState by zalmeLiaViewModel.loadingFlow.collectAsState()
    if (debugFeatures.isNonProd() && isZalmeLiaCameraVisible) {
        DebugFeatures(
            onBarcodeScan = zalmeLiaViewModel::onScanResult,
            setBffHost = zalmeLiaViewModel::setBffHost,
            isError = zalmeLiaLoadingState
        )
    }
}

/**
 * Logged out: the log-in dialog (compose/lambda/LoginDialog); its log-in starts the activity's
 * login flow, its cancel ends Scan & Go. (Written from the first commit's call.)
 */
@Composable
internal fun ZalmeLiaLoginContent(
    shouldShowAutoLogout: Boolean,
    onLogin: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LoginDialog.ShowLoginDialog(onLogin, onClose, modifier)
}

/**
 * Logged in (written from the first commit's call): the store locator until a store is chosen,
 * then the store screen (ZalmeLiaScreen), which asks for the camera permission; the offline note
 * while the network is lost. The view model's own prompts show on the snackbar host.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
internal fun ZalmeLiaLoggedInContent(
    screenState: ScreenState,
    setUpdatingGtin: (String?) -> Unit,
    showCloseZalmeLiaDialog: () -> Unit,
    selectStore: (String) -> Unit,
    closeZalmeLia: (Boolean) -> Unit,
    connectToWifi: () -> Unit,
    trackWifiConnect: () -> Unit,
    setBottomSheetExpandedState: (Boolean) -> Unit,
    showModalBottomSheet: (ModalBottomSheetState) -> Unit,
    hideModalBottomSheet: () -> Unit,
    resumeCamera: () -> Unit,
    onBarcodeScan: (ScanResult) -> Unit,
    onCheckoutButtonClick: () -> Unit,
    showCameraPermissionDialog: () -> Unit,
    showLocationPermissionDialog: () -> Unit,
    showLocationSearchFailureSnackbar: () -> Unit,
    updateStoresDistance: (Location) -> Unit,
    changeStoreChecked: (String) -> Unit,
    filterStoresBySearchString: (String) -> Unit,
    snackbarHostState: SnackbarHostState,
    onHapticFeedbackGiven: () -> Unit,
    bottomSheetState: SheetState,
    modalBottomSheetNavigationState: NavigationTrackingHelper,
    scanningEnabled: Boolean,
    onShowMoreStoresClick: () -> Unit,
    collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit,
    collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit,
    showCameraPreview: Boolean,
    modifier: Modifier = Modifier,
) {
    // screenState.promptState shows here, with DialogState.NoError in the error slot, so visible
    // errors are left to the host in the public ZalmeLiaContent. Both hosts share one
    // snackbarHostState.
    FeedbackHost(snackbarHostState, screenState.promptState, DialogState.NoError)
    when (screenState) {
        is ScreenState.StoreSelected -> {
            // The callback runs with the user's answer to a request. A denial calls
            // showCameraPermissionDialog; a grant does nothing more.
            val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
                if (!granted) showCameraPermissionDialog()
            }
            // Keyed on Unit, so it runs each time the StoreSelected branch enters composition.
            // Leaving for the store locator and coming back asks again if the permission is still
            // missing. The answer arrives through the callback above.
            LaunchedEffect(Unit) { if (!cameraPermissionState.status.isGranted) cameraPermissionState.launchPermissionRequest() }
            // The decompiled HapticSuccessEffect/HapticErrorEffect: a haptic per scan result, then the flag is cleared.
            val view = LocalView.current
            // The newest onHapticFeedbackGiven is written into the remembered holder on every
            // recomposition. Effects that read value later therefore call the current lambda
            // rather than the one from their start.
            val onHapticFeedback = remember { mutableStateOf(onHapticFeedbackGiven) }.apply { value = onHapticFeedbackGiven }
            // Restarts on each change of the flag, false to true and true to false, and once on
            // entry. Each run builds the effect with the screenState of that moment and invokes
            // it.
            LaunchedEffect(screenState.giveSuccessHapticFeedback) { HapticSuccessEffect(screenState, view, onHapticFeedback)() }
            // Same pattern keyed on the failure flag, so success and failure effects can run side
            // by side.
            LaunchedEffect(screenState.giveFailureHapticFeedback) { HapticErrorEffect(screenState, view, onHapticFeedback)() }
            Box(modifier.fillMaxSize()) {
                // uiState receives screenState, which the branch smart-casts to StoreSelected.
                ZalmeLiaScreen(
                    updatingGtin = screenState.updatingGtin,
                    setUpdatingGtin = setUpdatingGtin,
                    showCloseZalmeLiaDialog = showCloseZalmeLiaDialog,
                    setBottomSheetExpandedState = setBottomSheetExpandedState,
                    showModalBottomSheet = showModalBottomSheet,
                    hideModalBottomSheet = hideModalBottomSheet,
                    closeZalmeLia = closeZalmeLia,
                    connectToWifi = connectToWifi,
                    trackWifiConnect = trackWifiConnect,
                    onBarcodeScan = onBarcodeScan,
                    onCheckoutButtonClick = onCheckoutButtonClick,
                    snackbarHostState = snackbarHostState,
                    cameraPermissionState = cameraPermissionState,
                    uiState = screenState,
                    scanningEnabled = scanningEnabled,
                    bottomSheetState = bottomSheetState,
                    modalBottomSheetNavigationState = modalBottomSheetNavigationState,
                    resumeCamera = resumeCamera,
                    collectVisibleErrorState = collectVisibleErrorState,
                    collectPromptState = collectPromptState,
                    showCameraPreview = showCameraPreview,
                )
                // Written: the camera's own GTIN icon shows only with the camera running. Over the
                // camera, between the cancel bar (the cart sheet's body, at the top) and the sheet.
                Button(
                    onClick = { showModalBottomSheet(ModalBottomSheetState.GtinEntry) },
                    modifier = Modifier.align(Alignment.Center),
                ) { Text(stringResource(R.string.zalmelia_enter_gtin_button)) }
            }
        }
        // The store locator: search or locate, check a store, then start shopping there.
        is ScreenState.NoStoreSelected -> StoreLocatorScreen(
            showLocationPermissionDialog = showLocationPermissionDialog,
            snackbarHostState = snackbarHostState,
            isZalmeLiaFlow = false,
            showStoreList = !screenState.isSearchResultEmpty,
            stores = screenState.config?.stores,
            announcement = screenState.accessibilityAnnouncement,
            changeStoreChecked = { changeStoreChecked(it.storeId) },
            selectStore = { selectStore(it.storeId) },
            filterStoresForSearchString = filterStoresBySearchString,
            storeSearchString = screenState.storeSearchString,
            closeZalmeLia = { closeZalmeLia(false) },
            setCurrentLocation = updateStoresDistance,
            showLocationSearchFailureSnackbar = showLocationSearchFailureSnackbar,
            showMoreStores = screenState.showMoreStores,
            onShowMoreStoresClick = onShowMoreStoresClick,
            modifier = modifier,
        )
        is ScreenState.Offline -> Scaffold(modifier.fillMaxSize(), snackbarHost = { SnackbarHostWrapper.ShowSnackbarHost(snackbarHostState) }) { padding ->
            Text(stringResource(R.string.product_search_no_connectivity_message), Modifier.padding(padding))
        }
    }
}
