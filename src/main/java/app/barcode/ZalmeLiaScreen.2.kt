package app.barcode

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.account2.LoginState
import app.navigation3.NavigationTrackingHelper
import app.zalmelia.AppEnvironment
import app.zalmelia.ScanBottomSheetHolder
import app.zalmelia.ZalmeLiaViewModel
import app.snackbar.SnackbarViewModel
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ui.feedback.FeedbackHost

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalmeLiaContent(
    onLogin: () -> Unit,
    snackbarHostState: SnackbarHostState,
    openSettings: () -> Unit,
    connectToWifi: () -> Unit,
    debugFeatures: AppEnvironment,
    isCameraStarted: Boolean,
    snackbarViewModel: SnackbarViewModel,
    modifier: Modifier = Modifier,
    navigationTrackingHelper: NavigationTrackingHelper = rememberNavController().let { navController ->
        remember(navController) { NavigationTrackingHelper(navController) }
    },
    scanBottomSheetHolder: ScanBottomSheetHolder = run {
        val coroutineScope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState()
        // The holder is rebuilt only when the coroutine scope changes. sheetState is not a key, so
        // a new sheet state alone does not replace it.
        remember(coroutineScope) { ScanBottomSheetHolder(coroutineScope, sheetState) }
    },
    zalmeLiaViewModel: ZalmeLiaViewModel = viewModel(),
) {
    val screenState by zalmeLiaViewModel.cartStateFlow.collectAsState()
    // This runs during composition, so finish() is called on every recomposition while
    // finishActivity stays true. It is skipped when there is no hosting activity.
    if (screenState.finishActivity) LocalActivity.current?.finish()
    // Snackbar messages only get through while logged in. Otherwise, and before the first
    // emission, FeedbackHost receives UiMessage.None.
    val messageState by combine(
        zalmeLiaViewModel.cartStateFlow.map { it.loginStatus },
        snackbarViewModel.messages
    ) { loginStatus, message ->
        if (loginStatus == LoginState.LoggedIn) message else UiMessage.None
    }.collectAsState(initial = UiMessage.None)

    val onOpenSettings by rememberUpdatedState(openSettings)
    // This remembered flag makes showOpenSettingsScreen run only once for this composition, even
    // if the effect below restarts because its keys changed.
    var isFirstRecomposition by remember { mutableStateOf(false) }
    FeedbackHost(
        snackbarHostState = snackbarHostState,
        messageState = messageState,
        visibleErrors = screenState.visibleErrors
    )

    LaunchedEffect(
        zalmeLiaViewModel,
        onOpenSettings
    ) {
        val zalmeLiaViewModel1 = zalmeLiaViewModel
        if (!isFirstRecomposition) {
            isFirstRecomposition = true
            zalmeLiaViewModel1.showOpenSettingsScreen(onOpenSettings)
        }
    }
    val loginStatus = screenState.loginStatus
    // Tracking fires on first composition and again each time the login status changes, not on
    // every recomposition.
    LaunchedEffect(loginStatus) {
        zalmeLiaViewModel.track(loginStatus)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is removed when this leaves composition or the lifecycle owner changes. This
    // keeps resume and pause callbacks from being delivered twice or after the screen is gone.
    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> zalmeLiaViewModel.onAppResumed()
                Lifecycle.Event.ON_PAUSE -> zalmeLiaViewModel.onAppPaused()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
    val scanningStateHolder = zalmeLiaViewModel.scanningStateHolder
    // With no key, this keeps the state read from the first scanningStateHolder seen.
    val isCameraVisible by remember { scanningStateHolder.isCameraVisible }
    var isZalmeLiaCameraVisible by remember { mutableStateOf(false) }
    // A transform gesture on the content reveals the debug scanner host
    val transformableState = rememberTransformableState { _, _, _ ->
        isZalmeLiaCameraVisible = true
    }
    // The debug gesture is attached only in non-prod environments. In prod the modifier passes
    // through unchanged.
    val contentModifier =
        if (debugFeatures.isNonProd) modifier.transformable(transformableState) else modifier
    when (loginStatus) {
        LoginState.LoggedIn -> {
            ZalmeLiaLoggedInContent(
                screenState,
                zalmeLiaViewModel::setUpdatingGtin,
                zalmeLiaViewModel::showCloseZalmeLiaDialog,
                zalmeLiaViewModel::selectStore,
                zalmeLiaViewModel::logoutAndFinish,
                connectToWifi,
                zalmeLiaViewModel::trackWifiConnectClicked,
                zalmeLiaViewModel::setBottomSheetExpandedState,
                zalmeLiaViewModel::showModalBottomSheet,
                zalmeLiaViewModel::hideModalBottomSheet,
                zalmeLiaViewModel::resumeCamera,
                zalmeLiaViewModel::onBarcodeScanned,
                zalmeLiaViewModel::onCheckoutButtonClick,
                zalmeLiaViewModel::showCameraPermissionDialog,
                zalmeLiaViewModel::showLocationPermissionDialog,
                zalmeLiaViewModel::showLocationSearchFailureSnackbar,
                zalmeLiaViewModel::updateStoresDistance,
                zalmeLiaViewModel::changeStoreChecked,
                zalmeLiaViewModel::filterStoresBySearchString,
                snackbarHostState,
                zalmeLiaViewModel::onHapticFeedbackGiven,
                scanBottomSheetHolder.sheetState,
                navigationTrackingHelper,
                isCameraVisible,
                zalmeLiaViewModel::onShowMoreStoresClick,
                scanningStateHolder::collectVisibleErrorState,
                scanningStateHolder::collectPromptState,
                isCameraStarted,
                contentModifier
            )
        }
        LoginState.LoggedOut -> {
            ZalmeLiaLoginContent(
                screenState.shouldShowAutoLogout,
                onLogin,
                zalmeLiaViewModel::logoutAndFinish,
                contentModifier
            )
        }
    }
    val zalmeLiaLoadingState by zalmeLiaViewModel.loadingFlow.collectAsState()
    // Once revealed by the gesture, the host stays visible, because nothing here sets the flag
    // back to false.
    if (debugFeatures.isNonProd && isZalmeLiaCameraVisible) {
        ZalmeLiaCameraHost(
            onBarcodeScanned = zalmeLiaViewModel::onBarcodeScanned,
            onHostChanged = zalmeLiaViewModel::setBffHost,
            loadingState = zalmeLiaLoadingState
        )
    }
}
