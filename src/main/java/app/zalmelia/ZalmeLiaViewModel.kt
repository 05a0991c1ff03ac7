package app.zalmelia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.account2.LoginState
import app.barcode.scanner.ScanResult
import app.cart4.CartRepository
import app.config.EllaRo
import app.config.StoreInfo
import app.config.dm.DiProperty
import app.error.ui.UiText
import app.navigation3.ModalBottomSheetState
import app.result2.DialogState
import app.ui.message.UiMessage
import compose.state.ResultState
import de.dm.meindm.android.R
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaAddProductException
import ellaro.ConfigFetcher
import kotlinx.coroutines.CancellationException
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
class ZalmeLiaViewModel : ViewModel() {

    /** The full store list; [uiState]'s config holds the filtered one while a search is active. */
    var cartItems: List<StoreInfo>? = null

    private val cartRepository: CartRepository by DiProperty(CartRepository::class)
    private val configFetcher: ConfigFetcher by DiProperty(ConfigFetcher::class)
    private val appTracker: AppTracker by DiProperty(AppTracker::class)
    private val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    val appEnvironment = AppEnvironment()

    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    val addPromptConfig: UiMessage.SnackBar =
        UiMessage.SnackBar(
            message = UiText.ResourceString(R.string.zalmelia_invalid_barcode_message),
            onDismiss = ::dismissPrompt,
            style = ResultState.DefaultState.instance,
        )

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

    val uiState: MutableStateFlow<ZalmeLiaViewModelState> = MutableStateFlow(value = initialUiState)

    /** What the screen shows, derived from [uiState]. */
    val cartStateFlow: StateFlow<ScreenState> = uiState
        .map { it.toScreenState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toScreenState())

    init {
        // Follows the account: logging in or out elsewhere switches the login gate.
        viewModelScope.launch {
            customerAccountService.loginStateFlow.collect { login ->
                uiState.update { it.copy(loginStatus = login) }
                if (login == LoginState.LOGGED_IN) loadConfig()
            }
        }
        viewModelScope.launch {
            cartRepository.cart.collect { cart -> uiState.update { it.copy(cartItemCount = cart.totalQuantity) } }
        }
    }

    fun dismissVisibleError() {
        uiState.update { it.copy(visibleError = DialogState.NoError) }
    }

    fun dismissPrompt() {
        uiState.update { it.copy(prompt = UiMessage.None) }
    }

    /** Loads the configuration when it is missing (first start or an earlier failure). */
    fun initializeOnResume() {
        viewModelScope.launch { loadConfig() }
    }

    fun resetZalmeLiaState() {
        uiState.value = initialUiState
    }

    /** Loads the store list once per session; a failure shows the retry-less message dialog. */
    suspend fun loadConfig() {
        if (uiState.value.config != null || loadingFlow.value) return
        loadingFlow.value = true
        uiState.update { it.copy(isZalmeLiaInitializing = true) }
        try {
            val stores = configFetcher.fetchConfig().stores.map {
                StoreInfo(it.storeId, it.address.street, it.address.zip, it.address.city, location = it.location)
            }
            cartItems = stores
            uiState.update { it.copy(config = EllaRo(stores), isZalmeLiaInitializing = false) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ZalmeLiaLogger.logError(TAG, "Loading the Scan & Go configuration failed", e)
            uiState.update {
                it.copy(isZalmeLiaInitializing = false, visibleError = errorDialog(R.string.product_search_no_connectivity_message))
            }
        } finally {
            loadingFlow.value = false
        }
    }

    /** Only the store matching checkedStoreId ends up checked. */
    fun changeStoreChecked(checkedStoreId: String) {
        cartItems = cartItems?.map { it.copy(checked = it.storeId == checkedStoreId) }
        uiState.update { state ->
            state.copy(config = state.config?.let { c -> EllaRo(c.stores.map { it.copy(checked = it.storeId == checkedStoreId) }) })
        }
    }

    /** Chooses the store and loads its cart from the backend. */
    fun selectStore(selectedStoreId: String) {
        changeStoreChecked(selectedStoreId)
        appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaCartIdUserAction(selectedStoreId))
        uiState.update { it.copy(storeSelected = true, storeId = selectedStoreId) }
        viewModelScope.launch {
            try {
                cartRepository.loadCart(selectedStoreId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ZalmeLiaLogger.logError(TAG, "Loading the cart failed", e)
                uiState.update { it.copy(visibleError = errorDialog(R.string.product_search_no_connectivity_message)) }
            }
        }
    }

    fun copyCartItems() {
        // Keeps every item but clears its selection; a null list stays null.
        cartItems = cartItems?.map { it.copy(checked = false) }
    }

    fun publishCartItems() {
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
        val filtered = if (searchString.isEmpty() || all == null) all else all.filter { item ->
            item.storeId.contains(searchString) ||
                item.city.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT)) ||
                item.street.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))
        }
        uiState.update {
            it.copy(
                storeSearchString = searchString,
                config = filtered?.let(::EllaRo),
                isSearchResultEmpty = filtered?.isEmpty() == true,
            )
        }
    }

    fun setUpdatingGtin(gtin: String?) {
        uiState.update { it.copy(updatingGtin = gtin) }
    }

    fun showModalBottomSheet(state: ModalBottomSheetState) {
        uiState.update { it.copy(modalBottomSheetState = state) }
    }

    fun hideModalBottomSheet() {
        uiState.update { it.copy(modalBottomSheetState = ModalBottomSheetState.None) }
    }

    /** Leaves Scan & Go: the activity finishes on the next state. */
    fun logoutAndFinish() {
        uiState.update { it.copy(shouldFinishActivity = true) }
    }

    fun onBarcodeScanned(gtin: String) = onScanResult(ScanResult.Success(gtin))

    fun onScanResult(scannedResult: ScanResult) {
        when (scannedResult) {
            is ScanResult.Unsupported -> uiState.update { it.copy(prompt = addPromptConfig) }

            is ScanResult.Success -> {
                val gtin = scannedResult.gtin
                appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaScanProductUserAction(gtin))
                // Checked against the cart before the add request is sent, so a GTIN already in
                // the cart gives false.
                val isNewProduct = cartRepository.cart.value.products.none { it.gtin == gtin }
                uiState.update { it.copy(isAddingNewProduct = isNewProduct, updatingGtin = gtin) }
                viewModelScope.launch { addProduct(gtin) }
            }
        }
    }

    private suspend fun addProduct(gtin: String) {
        try {
            val added = cartRepository.addProduct(gtin, uiState.value.storeId)
            trackAddProduct(gtin, added.product.title, added.product.quantity, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: DmException) {
            trackAddProduct(gtin, null, null, false)
            val message = when {
                e.exception is NoNetworkConnectionException -> R.string.product_search_no_connectivity_message
                e is ZalmeLiaAddProductException && e.zalmeLiaProductError != null -> R.string.zalmelia_product_not_found_message
                else -> R.string.zalmelia_product_not_found_message
            }
            uiState.update { it.copy(visibleError = errorDialog(message)) }
        }
        uiState.update { it.copy(isAddingNewProduct = false, updatingGtin = null) }
    }

    private fun errorDialog(message: Int) =
        DialogState.MessageDialogState(message = UiText.ResourceString(message), onDismiss = ::dismissVisibleError)

    fun trackAddProduct(gtin: String, title: String?, quantity: Int?, isSuccessful: Boolean) {
        appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaAddUserAction(gtin, title, quantity?.toString(), isSuccessful))
    }

    companion object {
        val TAG: String = ZalmeLiaViewModel::class.java.simpleName
    }
}
