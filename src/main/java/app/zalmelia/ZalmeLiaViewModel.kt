/*
 * Drives a scan-to-cart shopping screen by keeping one flat ZalmeLiaViewModelState in a
 * MutableStateFlow and deriving the screen variant, the scanner inputs, the prompt and the error
 * from it through eagerly started stateIn flows. showOpenSettingsScreen starts the account, cart,
 * network and Wi-Fi collectors, and these write back into that state. initializeZalmeLia loads the
 * store list for logged-in users, and only while no list is held. Selecting a store loads its
 * cart. Each later scan passes the enabled gate, restarts the camera timeout and adds the product
 * through the cart repository, with failures turned into dialogs or snackbars. The prebuilt dialog
 * and snackbar configs route their buttons back to dismiss, reset or reinitialise.
 */
package app.zalmelia

import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.account2.LoginState
import app.barcode.scanner.ScanResult
import app.cart.Cart
import app.cart4.CartRepository
import app.result2.DmResult
import app.zalmelia.cart.GetCartUseCase
import app.config.EllaRo
import app.config.StoreInfo
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.core.appconfiguration.model.VersionedApi
import app.config.source.AddProductErrorMapper
import app.config.source.GetCartErrorMapper
import app.config.source.GetConfigErrorMapper
import app.error.ui.UiText
import app.integration.AppIntegration
import app.navigation3.ModalBottomSheetState
import app.network2.NetworkStatusEvents
import app.result.WifiNetworkSetup
import app.result2.DialogState
import app.ui.message.UiMessage
import camera.ZalmeLiaCameraHost
import compose.state.ResultState
import de.dm.meindm.android.R
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import de.dm.meindm.android.tracking.events.ZalmeLiaPageTrackingEvent
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaAddProductException
import ellaro.ConfigFetcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The Scan & Go screen's view model: login status, store list and choice, scanned/typed codes
 * into the cart, modal sheet and feedback. State is kept flat in [uiState] and shown as
 * [cartStateFlow] (one of the [ScreenState] variants).
 */
class ZalmeLiaViewModel(
    val scanningEnabledState: ScanningEnabledState = ScanningEnabledState()
) : ViewModel() {

    /** The full store list; [uiState]'s config holds the filtered one while a search is active. */
    var cartItems: List<StoreInfo>? = null

    /**
     * Set only in showOpenSettingsScreen. The camera permission dialog's confirm button calls it,
     * so that button needs showOpenSettingsScreen to have run first, otherwise reading this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var onDismiss: () -> Unit

    var isZalmeLiaInitializing: Boolean = false

    var isZalmeLiaInitialized: Boolean = false

    private val cartRepository: CartRepository by DiProperty(CartRepository::class)
    private val getCartUseCase: GetCartUseCase by DiProperty(GetCartUseCase::class)
    private val configFetcher: ConfigFetcher by DiProperty(ConfigFetcher::class)
    internal val appTracker: AppTracker by DiProperty(AppTracker::class)
    private val networkStatusEvents: NetworkStatusEvents by DiProperty(NetworkStatusEvents::class)
    private val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    internal val appIntegration: AppIntegration by DiProperty(AppIntegration::class)
    internal val wifiConnectionManager: WifiNetworkSetup by DiProperty(WifiNetworkSetup::class)
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)

    /** The Scan & Go endpoint as configured, before the debug panel's host took its place. */
    private var configuredZalmeLiaApi: VersionedApi? = null
    val appEnvironment = AppEnvironment()

    /**
     * Starts at Long.MAX_VALUE so that, before the first onAppPaused, the current time minus this
     * value is negative and onAppResumed never treats the session as expired.
     */
    var lastActivityTime: Long = Long.MAX_VALUE

    /**
     * Guards loadConfig against a second fetch while one is running. It is set before the fetch
     * and cleared in finally, so a failed or cancelled load still releases it.
     */
    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    /**
     * Shared by cartRetryAction and addProductAction as their initialization error dialog. Its
     * neutral button retries initialisation, and its cancel button throws away the whole screen
     * state.
     */
    val scanErrorConfig: DialogState.ConfirmDialogState = DialogState.ConfirmDialogState(
        title = UiText.ResourceString(2132083078),
        message = UiText.ResourceString(2132083077),
        confirmText = UiText.ResourceString(2132083076),
        subtitle = UiText.ResourceString(2132083075),
        onDismissRequest = ::dismissVisibleError,
        onNeutral = { initializeZalmeLia() },
        onCancel = { resetZalmeLiaState() }
    )

    /**
     * Its dismiss request is a no-op, so tapping outside leaves the dialog up and only the neutral
     * button closes it.
     */
    val cartErrorConfig: DialogState.ConfirmDialogState = DialogState.ConfirmDialogState(
        title = UiText.ResourceString(2132083087),
        message = UiText.ResourceString(2132083086),
        confirmText = UiText.ResourceString(2132083059),
        onDismissRequest = {},
        onNeutral = ::dismissVisibleError
    )

    /**
     * Its neutral button resets the whole state, and its cancel button only closes the dialog.
     */
    val initErrorConfig: DialogState.ConfirmDialogState =
        DialogState.ConfirmDialogState(
            title = UiText.ResourceString(2132083383),
            message = UiText.ResourceString(2132083381),
            confirmText = UiText.ResourceString(2132083380),
            subtitle = UiText.ResourceString(2132083382),
            onDismissRequest = {},
            onNeutral = ::resetZalmeLiaState,
            onCancel = { dismissVisibleError() }
        )

    /**
     * Uses the same subtitle resource as initErrorConfig, and its neutral and cancel actions are
     * wired the same way as scanningConfig's.
     */
    val loginErrorConfig = DialogState.ConfirmDialogState(
        title = UiText.ResourceString(2132083374),
        message = UiText.ResourceString(2132083373),
        confirmText = UiText.ResourceString(2132083371),
        subtitle = UiText.ResourceString(2132083382),
        onDismissRequest = {},
        onNeutral = { dismissVisibleError() },
        onCancel = { resetZalmeLiaState() }
    )

    val scanningConfig: DialogState.ConfirmDialogState =
        DialogState.ConfirmDialogState(
            title = UiText.ResourceString(2132083379),
            message = UiText.ResourceString(2132083378),
            confirmText = UiText.ResourceString(2132083376),
            subtitle = UiText.ResourceString(2132083377),
            onDismissRequest = {},
            onNeutral = { dismissVisibleError() },
            onCancel = { resetZalmeLiaState() }
        )

    /**
     * Every snackbar config here clears itself through dismissPrompt. They differ in message and
     * in how long they stay visible.
     */
    val scanPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132083375),
            onDismiss = ::dismissPrompt,
            duration = SnackbarDuration.Short
        )

    /**
     * Its neutral button starts initialisation again, and its cancel button only closes the
     * dialog.
     */
    val cameraConfig: DialogState.ConfirmDialogState =
        DialogState.ConfirmDialogState(
            title = UiText.ResourceString(2132083068),
            message = UiText.ResourceString(2132083067),
            confirmText = UiText.ResourceString(2132083058),
            subtitle = UiText.ResourceString(2132083059),
            onDismissRequest = {},
            onNeutral = { initializeZalmeLia() },
            onCancel = ::dismissVisibleError
        )

    val cartPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132083362),
            onDismiss = ::dismissPrompt,
            duration = SnackbarDuration.Long
        )

    /**
     * onScanResult shows this one for any ScanResult.Unsupported.
     */
    val addPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(R.string.zalmelia_invalid_barcode_message),
            onDismiss = ::dismissPrompt,
            duration = SnackbarDuration.Short
        )

    val stockPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132082883),
            onDismiss = ::dismissPrompt,
            duration = SnackbarDuration.Long
        )

    /**
     * Indefinite means it stays on screen until dismissPrompt clears the prompt.
     */
    val limitPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132082878),
            onDismiss = ::dismissPrompt,
            duration = SnackbarDuration.Indefinite
        )

    val cameraPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(2132083524),
            onDismiss = ::dismissPrompt,
            duration = SnackbarDuration.Short
        )

    /**
     * Must stay below scanErrorConfig. Kotlin initialises properties in declaration order, so
     * moving this above would hand the mapper an uninitialised value.
     */
    val cartRetryAction: GetConfigErrorMapper =
        GetConfigErrorMapper(
            onDismissRequest = ::dismissVisibleError,
            showOfflineHintView = { initializeZalmeLia() },
            initializationErrorAlertDialog = scanErrorConfig
        )

    /**
     * Passed to getCartUseCase.loadCart in createCart. A failed load comes back with the
     * DialogState that createCart then shows.
     */
    val addProductAction: GetCartErrorMapper = GetCartErrorMapper(
        onDismissRequest = ReloadAllAction(this),
        initializationErrorAlertDialog = scanErrorConfig
    )

    val cameraAction: AddProductErrorMapper =
        AddProductErrorMapper(onDismissRequest = ViewModelResetReference(0, this, ZalmeLiaViewModel::class.java, "dismissVisibleError", "dismissVisibleError()V", 0))

    /**
     * Built once, when the view model is created, so the login status stored here is the one from
     * that moment. resetZalmeLiaState restores this snapshot, not the current login status.
     */
    val initialUiState: ZalmeLiaViewModelState = ZalmeLiaViewModelState(
        storeSelected = false,
        config = null,
        storeId = "",
        isZalmeLiaInitializing = false,
        cartItemCount = 0,
        isAddingNewProduct = false,
        updatingGtin = null,
        isBottomSheetExpanded = false,
        showPausedCameraOverlay = false,
        modalBottomSheetState = ModalBottomSheetState.None,
        giveSuccessHapticFeedback = false,
        giveFailureHapticFeedback = false,
        shouldFinishActivity = false,
        shouldShowAutoLogoutScreen = false,
        isOffline = false,
        prompt = UiMessage.None,
        visibleError = DialogState.NoError,
        accessibilityAnnouncement = null,
        loginStatus = customerAccountService.loginState,
        showDebugView = false,
        showThankYouScreen = false,
        showMoreStores = false,
        storeSearchString = "",
    )

    /**
     * Must be declared after initialUiState for the same initialisation-order reason. Nearly all
     * changes go through update, which retries its lambda until the compare-and-set succeeds.
     * resetZalmeLiaState is the exception and assigns value directly.
     */
    val uiState: MutableStateFlow<ZalmeLiaViewModelState> =
        MutableStateFlow(value = initialUiState)

    /** What the screen shows, derived from [uiState]. */
    val cartStateFlow: StateFlow<ScreenState> = uiState
        .map { it.toScreenState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toScreenState())

    /**
     * Projects the three fields the scanner depends on. With SharingStarted.Eagerly, collection
     * starts in viewModelScope at construction, so the initial value is built from the current
     * state at once.
     */
    val scannerState = uiState
        .map { ScanningEnabledModel(it.updatingGtin, it.isBottomSheetExpanded, it.modalBottomSheetState) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            uiState.value.let { ScanningEnabledModel(it.updatingGtin, it.isBottomSheetExpanded, it.modalBottomSheetState) }
        )

    /**
     * Together with visibleError below, it exposes a single field of the state as its own
     * StateFlow for the UI.
     */
    val prompt = uiState
        .map { it.prompt }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.prompt)

    val visibleError = uiState
        .map { it.visibleError }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.visibleError)

    // Pauses the camera once the scan timer runs out.
    val timeoutTimer: ZalmeLiaCameraHost = ZalmeLiaCameraHost(::pauseCamera)

    /**
     * Read from appIntegration on first access and then reused for the lifetime of the view model.
     */
    val accountRepository by lazy {
        appIntegration.accountRepository
    }

    /**
     * The screen's first composition: keeps the open-settings action (the camera permission
     * dialog's), then starts the observers, as the first commit's SettingsPromptRoutine does.
     */
    fun showOpenSettingsScreen(openSettings: () -> Unit) {
        // Kept before any observer starts, so the permission dialog can use it whenever it
        // appears.
        onDismiss = openSettings
        // Follows the account: logging in or out elsewhere switches the login gate.
        viewModelScope.launch { observeCustomerAccount() }
        // Every observer suspends in collect for as long as viewModelScope lives, so each one
        // needs its own launch. Called in sequence inside one coroutine, only the first would ever
        // run.
        viewModelScope.launch { observeCart() }
        viewModelScope.launch { observeNetworkStatus() }
        viewModelScope.launch { observeWifiConnection() }
    }

    /** The page view of the login gate or the store list (PageTrackingLambda). */
    fun track(loginStatus: LoginState) {
        when (loginStatus) {
            LoginState.LOGGED_IN -> appTracker.track(ZalmeLiaPageTrackingEvent.ZalmeLiaStoreListPageEvent)
            LoginState.LOGGED_OUT -> appTracker.track(ZalmeLiaPageTrackingEvent.ZalmeLiaLoginPageEvent)
        }
    }

    /**
     * Back after more than two hours away (ResumeRefreshObserver): the session starts anew; then
     * what failed to load is loaded again.
     */
    fun onAppResumed() {
        // 7200000 ms is two hours. For example, paused at T and resumed at T plus two hours and
        // one millisecond, the state is reset to initialUiState, which clears config. The
        // initialisation that follows then fetches the store list again.
        if (System.currentTimeMillis() - lastActivityTime > 7200000L) resetZalmeLiaState()
        initializeZalmeLia()
    }

    fun onAppPaused() {
        // The only writer of lastActivityTime, so only a pause starts the two-hour window.
        lastActivityTime = System.currentTimeMillis()
    }

    suspend fun collectPromptState(prompts: StateFlow<UiMessage?>) {
        // Maps a null prompt to UiMessage.None, so the state never holds null. The call suspends
        // for as long as the given flow is collected.
        prompts.collect { p -> uiState.update { it.copy(prompt = p ?: UiMessage.None) } }
    }

    suspend fun collectVisibleErrorState(errors: StateFlow<DialogState?>) {
        // Maps a null dialog to DialogState.NoError, for the same reason as the prompt collector
        // above.
        errors.collect { e -> uiState.update { it.copy(visibleError = e ?: DialogState.NoError) } }
    }

    fun trackWifiConnectClicked() {
        appTracker.track(UserActionTrackingEvent.WifiConnectHintView)
    }

    /** The cart sheet pulled up stops the scan timeout; down again, it restarts it (ExpandedToggleReference). */
    fun setBottomSheetExpandedState(isExpanded: Boolean) {
        // restartTimeout also hides the paused-camera overlay, so collapsing the sheet both
        // resumes the camera view and restarts the countdown.
        if (isExpanded) timeoutTimer.timer.cancel() else restartTimeout()
        uiState.update { it.copy(isBottomSheetExpanded = isExpanded) }
    }

    fun onCheckoutButtonClick() {
        showModalBottomSheet(ModalBottomSheetState.Checkout)
    }

    /**
     * The camera permission was not given: the dialog's confirm opens the app's settings (the
     * action that showOpenSettingsScreen keeps).
     */
    fun showCameraPermissionDialog() {
        // A fresh dialog is built on each call. Its neutral button closes the dialog before
        // invoking onDismiss, so the dialog is already gone when the settings action runs.
        uiState.update {
            it.copy(
                visibleError = DialogState.ConfirmDialogState(
                    title = UiText.ResourceString(R.string.screen_title_camera_permission_title),
                    message = UiText.ResourceString(R.string.screen_title_camera_permission_content),
                    confirmText = UiText.ResourceString(R.string.screen_title_camera_permission_confirm_button),
                    subtitle = UiText.ResourceString(R.string.log_in_cancel),
                    onDismissRequest = ::dismissVisibleError,
                    onCancel = ::dismissVisibleError,
                    onNeutral = { dismissVisibleError(); onDismiss() },
                )
            )
        }
    }

    fun showLocationSearchFailureSnackbar() {
        // A short snackbar built on the spot. Like the configs above, it clears itself through
        // dismissPrompt.
        uiState.update { it.copy(prompt = UiMessage.SnackBar(message = UiText.ResourceString(R.string.zalmelia_no_location_message), onDismiss = ::dismissPrompt, duration = SnackbarDuration.Short)) }
    }

    /**
     * The debug panel's BFF host (BffHostHandler): an empty field goes back to the configured Scan &
     * Go endpoint; a host longer than 6 characters becomes that endpoint (its API version kept),
     * and the store list is loaded from it. Lengths 1 to 6 change nothing.
     */
    fun setBffHost(bffHost: String) {
        val configuration = appConfigurationRepository.currentConfiguration
        // Without a configured Scan & Go endpoint, nothing is changed.
        val current = configuration.endpoints.bff.zalmeLia ?: return
        // Remembers the first endpoint seen, so after several overrides an empty host still
        // restores the configured one. For example, a 12-character host stores the configured
        // endpoint here and swaps the url, and a later empty string writes that stored endpoint
        // back.
        if (configuredZalmeLiaApi == null) configuredZalmeLiaApi = current
        val api = when {
            bffHost.isEmpty() -> configuredZalmeLiaApi
            // copy swaps only the url, so the API version of the current endpoint is kept.
            bffHost.length > 6 -> current.copy(url = bffHost)
            else -> return
        }
        // Rebuilds the nested configuration through copy at each level, and only the Scan & Go
        // endpoint changes.
        appConfigurationRepository.currentConfiguration =
            configuration.copy(endpoints = configuration.endpoints.copy(bff = configuration.endpoints.bff.copy(zalmeLia = api)))
        // An empty host restores the endpoint but keeps the store list that is already loaded and
        // starts no new load.
        if (bffHost.isNotEmpty()) {
            // config is cleared first because loadConfig returns early while a list is held.
            uiState.update { it.copy(config = null) }
            initializeZalmeLia()
        }
    }

    fun onHapticFeedbackGiven() {
        // Clears both haptic flags together once feedback was given, so a later emission does not
        // repeat it.
        uiState.update { it.copy(giveSuccessHapticFeedback = false, giveFailureHapticFeedback = false) }
    }

    fun dismissVisibleError() {
        uiState.update { it.copy(visibleError = DialogState.NoError) }
    }

    fun dismissPrompt() {
        uiState.update { it.copy(prompt = UiMessage.None) }
    }

    /**
     * Returns the launched Job, so a caller can join or cancel the load.
     */
    fun initializeZalmeLia(): Job = viewModelScope.launch { loadCartIfLoggedIn() }

    fun resetZalmeLiaState() {
        // Replaces every field at once, including prompt, error, selected store and store list. A
        // later initializeZalmeLia therefore has to fetch the stores again.
        uiState.value = initialUiState
    }

    internal fun pauseCamera() {
        // Called by timeoutTimer when the scan countdown runs out.
        uiState.update { it.copy(showPausedCameraOverlay = true) }
    }

    override fun onCleared() {
        // Stops the countdown, so pauseCamera is not called after the view model is cleared.
        timeoutTimer.timer.cancel()
        super.onCleared()
    }

    suspend fun observeCart() {
        // Copies the repository's current cartState into its mutable holder before collecting the
        // cart.
        cartRepository.mutableCartState.value = cartRepository.cartState
        cartRepository.cart.collect(ObserveCartCollector(this))
    }

    suspend fun observeCustomerAccount() {
        customerAccountService.loginStateFlow.collect(ObserveCustomerAccountCollector(this))
    }

    suspend fun observeNetworkStatus() {
        networkStatusEvents.events.collect(ObserveNetworkStatusCollector(this))
    }

    suspend fun observeWifiConnection() {
        wifiConnectionManager.eventFlowReader
            .collect(WifiStateCollector(this))
    }

    suspend fun loadCartIfLoggedIn() {
        // Every login state other than LOGGED_OUT goes on to load the store list.
        when (customerAccountService.loginState) {
            LoginState.LOGGED_OUT -> return

            else -> loadConfig()
        }
    }

    /** Loads the store list once per session; a failure shows the retry-less message dialog. */
    suspend fun loadConfig() {
        // Repeated initializeZalmeLia calls cost nothing while a list is loaded or a fetch is in
        // flight.
        if (uiState.value.config != null || loadingFlow.value) return
        loadingFlow.value = true
        // Announces the loading state for accessibility. Both the success and failure branches
        // reset the initializing flag, and only the success branch clears the announcement.
        uiState.update { it.copy(isZalmeLiaInitializing = true, accessibilityAnnouncement = UiText.ResourceString(2132083391)) }
        try {
            // Each fetched store becomes a StoreInfo with street, zip, city and location. The
            // checked flag is not passed, so its default applies.
            val stores = configFetcher.fetchConfig().stores.map {
                StoreInfo(it.storeId, it.address.street, it.address.zip, it.address.city, location = it.location)
            }
            // The full list is kept here, because search and the show-more-stores action rebuild
            // the visible list from it.
            cartItems = stores
            uiState.update { it.copy(config = EllaRo(stores), isZalmeLiaInitializing = false, accessibilityAnnouncement = null) }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of viewModelScope is not caught by the general Exception
            // branch and reported as a load failure.
            throw e
        } catch (e: Exception) {
            ZalmeLiaLogger.logError(TAG, "Loading the Scan & Go configuration failed", e)
            uiState.update {
                // config stays null, so the next initializeZalmeLia tries the fetch again.
                it.copy(isZalmeLiaInitializing = false, visibleError = errorDialog(R.string.product_search_no_connectivity_message))
            }
        } finally {
            loadingFlow.value = false
        }
    }

    /** Only the store matching checkedStoreId ends up checked. */
    fun changeStoreChecked(checkedStoreId: String) {
        // For stores 1, 2 and 3 with checkedStoreId 2, only store 2 gets checked = true. An
        // unknown id leaves none checked. Both the full list and the visible list are updated, so
        // a later filter or publish keeps the choice.
        cartItems = cartItems?.map { it.copy(checked = it.storeId == checkedStoreId) }
        uiState.update { state ->
            state.copy(config = state.config?.let { c -> EllaRo(c.stores.map { it.copy(checked = it.storeId == checkedStoreId) }) })
        }
    }

    /** Chooses the store and loads its cart from the backend. */
    fun selectStore(selectedStoreId: String) {
        changeStoreChecked(selectedStoreId)
        uiState.update { it.copy(storeSelected = true, storeId = selectedStoreId) }
        // The Boolean that createCart returns is not used here. A failure reaches the user only
        // through visibleError.
        viewModelScope.launch { createCart() }
    }

    suspend fun createCart(): Boolean {
        // Loads the cart for the store id that selectStore has just written.
        val result: DmResult<Cart> = getCartUseCase.loadCart(addProductAction, uiState.value.storeId)
        if (result.isSuccess) {
            // On success, the value is cast to Cart and its id is tracked.
            val cart = result.value as Cart
            appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaCartIdUserAction(cart.cartId))
            return true
        }
        if (result.isFailure) {
            // On failure, the result's value is the DialogState produced by the mapper, and it is
            // shown as the visible error.
            val error = result.value as DialogState
            result.error as DmException
            uiState.update { it.copy(visibleError = error) }
        }
        // Also reached when the result is neither success nor failure.
        return false
    }

    fun setScanningActive(active: Boolean) {
        viewModelScope.launch {
            // onScanResult reads this flag and drops every scan while it is false.
            scanningEnabledState.isEnabled.value = active
        }
    }

    fun onScanResult(scannedResult: ScanResult) {
        if (!scanningEnabledState.isEnabled.value) return
        // Any accepted scan restarts the countdown, even an unsupported code.
        restartTimeout()
        when (scannedResult) {
            is ScanResult.Unsupported -> uiState.update { it.copy(prompt = addPromptConfig) }

            is ScanResult.Success -> {
                val gtin = scannedResult.gtin
                appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaScanProductUserAction(gtin))
                // True only if no cart line has the same gtin. For example, scanning a gtin that
                // is already in the cart gives false.
                val isNewProduct = cartRepository.cart.value.products.none { it.gtin == gtin }
                uiState.update { it.copy(isAddingNewProduct = isNewProduct) }
                // Marks the gtin as pending, which also reaches the scanner through scannerState
                // until addProduct clears it.
                setLastScannedGtin(gtin)
                viewModelScope.launch {
                    addProduct(gtin)
                }
            }
        }
    }

    private suspend fun addProduct(gtin: String) {
        try {
            val added = cartRepository.addProduct(gtin, uiState.value.storeId)
            // The added product's title and quantity go into the tracking.
            trackAddProduct(gtin, added.product.title, added.product.quantity, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: DmException) {
            // A failed add is tracked with no title and no quantity.
            trackAddProduct(gtin, null, null, false)
            val message = when {
                // A missing network connection gets the connectivity message. Both other branches
                // use the product-not-found message.
                e.exception is NoNetworkConnectionException -> R.string.product_search_no_connectivity_message
                e is ZalmeLiaAddProductException && e.zalmeLiaProductError != null -> R.string.zalmelia_product_not_found_message
                else -> R.string.zalmelia_product_not_found_message
            }
            uiState.update { it.copy(visibleError = errorDialog(message)) }
        }
        // Runs after both success and a DmException, and clears the pending new-product flag and
        // gtin.
        uiState.update { it.copy(isAddingNewProduct = false, updatingGtin = null) }
    }

    /**
     * A one-button message dialog whose dismissal clears visibleError.
     */
    private fun errorDialog(message: Int) =
        DialogState.MessageDialogState(message = UiText.ResourceString(message), onDismiss = ::dismissVisibleError)

    fun copyCartItems() {
        // Unchecks every store in the full list only. The screen changes only once
        // publishCartItems pushes the list.
        cartItems = cartItems?.map { it.copy(checked = false) }
    }

    fun publishCartItems() {
        // Shows the full list again only while some list is displayed. It also empties the search
        // field.
        uiState.update {
            it.copy(
                config = if (it.config != null) cartItems?.let(::EllaRo) else null,
                storeSearchString = ""
            )
        }
    }

    /** Matches by store number, city or street; an empty query restores the full list. */
    fun filterStoresBySearchString(searchString: String) {
        val all = cartItems
        // For example, the query ber matches the city Berlin because both sides are lowercased
        // with Locale.ROOT. The store number is matched as a case-sensitive substring. An empty
        // query, or no loaded list, passes the full list through unchanged.
        val filtered = if (searchString.isEmpty() || all == null) all else all.filter { item ->
            item.storeId.contains(searchString) ||
                item.city.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT)) ||
                item.street.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))
        }
        // isSearchResultEmpty is true only when a list was filtered down to nothing. With no list
        // loaded, config stays null and the flag is false.
        uiState.update {
            it.copy(
                storeSearchString = searchString,
                config = filtered?.let(::EllaRo),
                isSearchResultEmpty = filtered?.isEmpty() == true,
            )
        }
    }

    /** The location permission was not given: the store list tells so (the same dialog each time). */
    val locationPermissionConfig: DialogState.MessageDialogState =
        DialogState.MessageDialogState(message = UiText.ResourceString(R.string.zalmelia_location_permission_message), onDismiss = ::dismissVisibleError)

    fun showLocationPermissionDialog() {
        // Shows the shared location permission dialog as the visible error.
        uiState.update { it.copy(visibleError = locationPermissionConfig) }
    }

    /** After the nearest store was picked by location: the whole store list again. */
    fun onShowMoreStoresClick() {
        // Clears the flag before publishCartItems shows the full list, so the show-more option
        // goes away together with the narrowed list.
        uiState.update { it.copy(showMoreStores = false) }
        publishCartItems()
    }

    fun restartTimeout() {
        // Hides the paused overlay as well, so the camera is usable again as soon as the countdown
        // restarts.
        uiState.update { it.copy(showPausedCameraOverlay = false) }
        // cancel before start makes a countdown that is already running begin again from the full
        // time.
        timeoutTimer.timer.apply {
            cancel()
            start()
        }
    }

    fun setLastScannedGtin(gtin: String?) {
        // A null gtin clears the pending mark.
        uiState.update { it.copy(updatingGtin = gtin) }
    }

    fun showModalBottomSheet(state: ModalBottomSheetState) {
        // Only one modal sheet exists in the state, so showing one replaces any other.
        uiState.update { it.copy(modalBottomSheetState = state) }
    }

    fun hideModalBottomSheet() {
        uiState.update { it.copy(modalBottomSheetState = ModalBottomSheetState.None) }
    }

    /** Leaves Scan & Go: the activity finishes on the next state. */
    fun logoutAndFinish(isCheckoutFinished: Boolean = false) {
        // Only sets the finish flag, and the screen finishes the activity when it reads it.
        uiState.update { it.copy(shouldFinishActivity = true) }
    }

    fun trackAddProduct(gtin: String, title: String?, quantity: Int?, isSuccessful: Boolean) {
        // Every add is tracked, successful or not.
        appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaAddUserAction(gtin, title, quantity?.toString(), isSuccessful))
        // An update event with the source scan is sent as well only on success with a quantity
        // above 1. For example, quantity 3 gives both events, while quantity 1 or null gives only
        // the add event.
        if (isSuccessful && (quantity ?: 0) > 1) {
            appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaUpdateUserAction(gtin, title, quantity?.toString(), "scan", true))
        }
    }

    companion object {
        /**
         * The log tag that loadConfig passes when it logs a failed store-list load.
         */
        val TAG: String = ZalmeLiaViewModel::class.java.simpleName
    }
}
