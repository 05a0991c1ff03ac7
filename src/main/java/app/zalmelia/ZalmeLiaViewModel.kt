package app.zalmelia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.integration.AppIntegration
import camera.ZalmeLiaCameraHost
import app.cart4.CartRepository
import cartmodel.Cart
import config.GetConfigUseCase
import configmodel.ScanGoConfig
import configmodel.ResultItem
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent
import app.config.dm.DiProperty
import app.account2.AccountRepository
import app.account2.LoginState
import domain.AddProductUseCase
import app.zalmelia.cart.GetCartUseCase
import app.result2.DmResult
import errorcompose.VisibleErrorState
import app.config.source.AddProductErrorMapper
import app.config.source.GetCartErrorMapper
import app.config.source.GetConfigErrorMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ktor.DebugState
import app.ui.message.UiMessage
import app.navigation3.ModalBottomSheetState
import network.NetworkStatusEvents
import app.barcode.scanner.ScanResult
import snackbar.SnackBarDuration
import app.error.ui.UiText
import wifimanager.WifiConnectionManager

class ZalmeLiaViewModel(
    val scanningEnabledState: ScanningEnabledState = ScanningEnabledState()
) : ViewModel() {

    var cartItems: List<ResultItem>? = null

    /**
     * Must be assigned before it is invoked, or the lateinit access throws.
     */
    lateinit var onDismiss: () -> Unit

    var isZalmeLiaInitializing: Boolean = false

    var isZalmeLiaInitialized: Boolean = false

    private val cartRepository: CartRepository by DiProperty(CartRepository::class)
    private val getCartUseCase: GetCartUseCase by DiProperty(GetCartUseCase::class)

    private val addProductUseCase: AddProductUseCase by DiProperty(AddProductUseCase::class)

    private val appTracker: AppTracker by DiProperty(AppTracker::class)
    private val getConfigUseCase: GetConfigUseCase by DiProperty(GetConfigUseCase::class)
    private val networkStatusEvents: NetworkStatusEvents by DiProperty(NetworkStatusEvents::class)
    private val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    private val debugState: DebugState by DiProperty(DebugState::class)
    private val appIntegration: AppIntegration by DiProperty(AppIntegration::class)
    private val wifiConnectionManager: WifiConnectionManager by DiProperty(WifiConnectionManager::class)

    var lastActivityTime: Long = Long.MAX_VALUE

    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    /**
     * Confirm retries the whole initialization; cancel drops all state back to the initial
     * snapshot.
     */
    val scanErrorConfig: VisibleErrorState.ConfirmDialogState = VisibleErrorState.ConfirmDialogState(
        title = UiText.ResourceString(2132083078),
        message = UiText.ResourceString(2132083077),
        confirmText = UiText.ResourceString(2132083076),
        cancelText = UiText.ResourceString(2132083075),
        dismiss = ::dismissVisibleError,
        confirm = ::initializeZalmeLia,
        cancel = { resetZalmeLiaState() }
    )

    val cartErrorConfig: VisibleErrorState.ConfirmDialogState = VisibleErrorState.ConfirmDialogState(
        title = UiText.ResourceString(2132083087),
        message = UiText.ResourceString(2132083086),
        confirmText = UiText.ResourceString(2132083059),
        dismiss = {},
        confirm = ::dismissVisibleError
    )

    val initErrorConfig: VisibleErrorState.ConfirmDialogState =
        VisibleErrorState.ConfirmDialogState(
            title = UiText.ResourceString(2132083383),
            message = UiText.ResourceString(2132083381),
            confirmText = UiText.ResourceString(2132083380),
            cancelText = UiText.ResourceString(2132083382),
            dismiss = {},
            confirm = ::resetZalmeLiaState,
            cancel = { dismissVisibleError() }
        )

    val loginErrorConfig = VisibleErrorState.ConfirmDialogState(
        title = UiText.ResourceString(2132083374),
        message = UiText.ResourceString(2132083373),
        confirmText = UiText.ResourceString(2132083371),
        cancelText = UiText.ResourceString(2132083382),
        dismiss = {},
        confirm = { dismissVisibleError() },
        cancel = { resetZalmeLiaState() }
    )

    val scanningConfig: VisibleErrorState.ConfirmDialogState =
        VisibleErrorState.ConfirmDialogState(
            title = UiText.ResourceString(2132083379),
            message = UiText.ResourceString(2132083378),
            confirmText = UiText.ResourceString(2132083376),
            cancelText = UiText.ResourceString(2132083377),
            dismiss = {},
            confirm = { dismissVisibleError() },
            cancel = { resetZalmeLiaState() }
        )

    val scanPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132083375),
            action = ::dismissPrompt,
            duration = SnackBarDuration.Short
        )

    val cameraConfig: VisibleErrorState.ConfirmDialogState =
        VisibleErrorState.ConfirmDialogState(
            title = UiText.ResourceString(2132083068),
            message = UiText.ResourceString(2132083067),
            confirmText = UiText.ResourceString(2132083058),
            cancelText = UiText.ResourceString(2132083059),
            dismiss = {},
            confirm = { initializeZalmeLia() },
            cancel = ::dismissVisibleError
        )

    val cartPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132083362),
            action = ::dismissPrompt,
            duration = SnackBarDuration.Long
        )

    val addPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132083384),
            action = ::dismissPrompt,
            duration = SnackBarDuration.Short
        )

    val stockPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132082883),
            action = ::dismissPrompt,
            duration = SnackBarDuration.Long
        )

    val limitPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132082878),
            action = ::dismissPrompt,
            duration = SnackBarDuration.Indefinite
        )

    val cameraPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132083524),
            action = ::dismissPrompt,
            duration = SnackBarDuration.Short
        )

    val cartRetryAction: GetConfigErrorMapper =
        GetConfigErrorMapper(
            dismissVisibleError = ::dismissVisibleError,
            retry = { initializeZalmeLia() },
            zalmeLiaInitializeApiError = scanErrorConfig
        )

    val addProductAction: GetCartErrorMapper = GetCartErrorMapper(
        dismiss = ::dismissVisibleError,
        zalmeLiaInitializeApiError = scanErrorConfig
    )

    val cameraAction: AddProductErrorMapper =
        AddProductErrorMapper(dismissVisibleError = ::dismissVisibleError)

    /**
     * Built once, when the view model is created, so the login status stored here is the one from
     * that moment. resetZalmeLiaState restores this snapshot, not the current login status.
     */
    val initialUiState: ZalmeLiaViewModelState = ZalmeLiaViewModelState(
        false,
        null,
        "",
        false,
        0,
        false,
        null,
        false,
        false,
        ModalBottomSheetState.OtherTarget,
        false,
        false,
        false,
        false,
        false,
        UiMessage.NoMessage,
        VisibleErrorState.NoErrorState,
        null,
        customerAccountService.loginStatus(),
        false,
        false,
        "",
    )

    val uiState: MutableStateFlow<ZalmeLiaViewModelState> =
        MutableStateFlow(value = initialUiState)

    /**
     * Started eagerly in viewModelScope, so the value stays current even with no collector. The
     * initial value is derived from the state at construction.
     */
    val summaryStateFlow = uiState
        .map { it.toSummary() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toSummary())

    val scannerState = uiState
        .map { ScannerState(it.updatingGtin, it.isBottomSheetExpanded, it.modalBottomSheetState) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            uiState.value.let { ScannerState(it.updatingGtin, it.isBottomSheetExpanded, it.modalBottomSheetState) }
        )

    val prompt = uiState
        .map { it.prompt }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.prompt)

    val visibleError = uiState
        .map { it.visibleError }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.visibleError)

    // Pauses the camera once the scan timer runs out.
    val timeoutTimer: ZalmeLiaCameraHost = ZalmeLiaCameraHost(::pauseCamera)

    /**
     * Resolved on first access, not at construction.
     */
    val accountRepository by lazy {
        appIntegration.accountRepository
    }

    fun dismissVisibleError() {
        uiState.update { it.copy(visibleError = VisibleErrorState.NoErrorState) }
    }

    fun dismissPrompt() {
        uiState.update { it.copy(prompt = UiMessage.NoMessage) }
    }

    /**
     * Returns the Job so callers can wait for or cancel the load. A logged-out user gets no load
     * and no error.
     */
    fun initializeZalmeLia(): Job = viewModelScope.launch { loadCartIfLoggedIn() }

    fun resetZalmeLiaState() {
        uiState.value = initialUiState
    }

    internal fun pauseCamera() {
        uiState.update { it.copy(showPausedCameraOverlay = true) }
    }

    suspend fun observeCart() {
        // Clears the shared cart before collecting, so the collector's first value is an empty
        // cart and not one left from an earlier session.
        cartRepository.mutableCartState.value = cartRepository.emptyCart
        cartRepository.cartState.collect(ObserveCartCollector(this))
    }

    suspend fun observeCustomerAccount() {
        customerAccountService.customerAccountFlow().collect(ObserveCustomerAccountCollector(this))
    }

    suspend fun observeNetworkStatus() {
        networkStatusEvents.networkStatusFlow.collect(ObserveNetworkStatusCollector(this))
    }

    suspend fun observeWifiConnection() {
        wifiConnectionManager.wifiConnectionFlow
            .collect(ObserveWifiCollector(this))
    }

    suspend fun loadCartIfLoggedIn() {
        when (customerAccountService.loginStatus()) {
            LoginState.LOGGED_OUT -> return

            else -> loadCart()
        }
    }

    suspend fun loadCart() {
        // Returns early once a config is loaded, so repeated retries never refetch. Resetting the
        // state, or publishing with no cart items, sets config to null and lets the next call load
        // again.
        if (uiState.value.config != null) return
        // The announcement is cleared only on success, so after a failed load it stays in the
        // state.
        uiState.update { it.copy(accessibilityAnnouncement = UiText.ResourceString(2132083391)) }
        val result: DmResult = getConfigUseCase.getConfig(cartRetryAction)
        if (result.isSuccess()) {
            val config = result.value as ScanGoConfig
            uiState.update { it.copy(config = config, isLoadingConfig = false, accessibilityAnnouncement = null) }
            cartItems = config.items
        }
        // The success and failure checks are independent: a result that is neither leaves the
        // state untouched.
        if (result.isFailure()) {
            // On failure the result value holds the error dialog state, and the exception must be
            // a DmException or the cast throws.
            val error = result.value as VisibleErrorState
            result.exception as DmException
            uiState.update { it.copy(visibleError = error) }
        }
    }

    suspend fun createCart(): Boolean {
        // Uses the store id held in the current UI state.
        val result: DmResult = getCartUseCase.loadCart(addProductAction, uiState.value.storeId)
        if (result.isSuccess()) {
            val cart = result.value as Cart
            appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaCartIdUserAction(cart.id))
            return true
        }
        if (result.isFailure()) {
            val error = result.value as VisibleErrorState
            result.exception as DmException
            uiState.update { it.copy(visibleError = error) }
        }
        // False covers both a failure and a result that is neither success nor failure.
        return false
    }

    fun setScanningActive(active: Boolean) {
        viewModelScope.launch {
            // The flag is set inside a coroutine, so a scan handled straight after this call may
            // still see the old value.
            scanningEnabledState.isEnabled.value = active
        }
    }

    fun onScanResult(scannedResult: ScanResult) {
        // While scanning is disabled, results are dropped without restarting the timeout.
        if (!scanningEnabledState.isEnabled.value) return
        // Every accepted scan, including an unsupported code, hides the paused overlay and
        // restarts the countdown.
        restartTimeout()
        when (scannedResult) {
            is ScanResult.Unsupported -> uiState.update { it.copy(prompt = addPromptConfig) }

            is ScanResult.Success -> {
                val gtin = scannedResult.gtin
                appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaScanProductUserAction(gtin))
                // Checked against the cart before the add request is sent, so a GTIN already in
                // the cart gives false.
                val isNewProduct = cartRepository.cartState.value.products.none { it.gtin == gtin }
                uiState.update { it.copy(isAddingNewProduct = isNewProduct) }
                setLastScannedGtin(gtin)
                viewModelScope.launch {
                    // The store id is read when the coroutine runs, not when the scan arrived.
                    addProductUseCase.addProduct(cameraAction, uiState.value.storeId, gtin)
                }
            }
        }
    }

    fun copyCartItems() {
        // Keeps every item but clears its selection; a null list stays null.
        cartItems = cartItems?.map { it.copy(isSelected = false) }
    }

    fun publishCartItems() {
        uiState.update {
            it.copy(
                config = if (it.config != null) cartItems?.let(::ScanGoConfig) else null,
                storeSearchString = ""
            )
        }
    }

    fun restartTimeout() {
        uiState.update { it.copy(showPausedCameraOverlay = false) }
        // Cancel comes before start so that a running countdown is discarded and the full interval
        // begins again; when it expires, pauseCamera shows the overlay.
        timeoutTimer.timer.apply {
            cancel()
            start()
        }
    }

    fun setLastScannedGtin(gtin: String?) {
        uiState.update { it.copy(updatingGtin = gtin) }
    }

    fun trackAddProduct(gtin: String, title: String?, quantity: Int?, isSuccessful: Boolean) {
        appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaAddUserAction(gtin, title, quantity?.toString(), isSuccessful))
        // A null quantity counts as 0. A successful add of quantity 3 sends both the add and the
        // update event; quantity 1 sends only the add event.
        if (isSuccessful && (quantity ?: 0) > 1) {
            appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaUpdateUserAction(gtin, title, quantity?.toString(), "scan", true))
        }
    }

    companion object {
        val TAG: String = ZalmeLiaViewModel::class.java.simpleName
    }
}
