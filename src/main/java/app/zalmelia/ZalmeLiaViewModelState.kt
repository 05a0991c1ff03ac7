/*
 * Holds a flat snapshot of view-model state, which toScreenState turns into one of three
 * ScreenState variants. A selected store takes priority over being offline. A state that is
 * neither selected nor offline becomes NoStoreSelected. All three variants receive login status,
 * prompt, visible error, accessibility announcement, auto-logout and finish-activity flags.
 * Otherwise, each variant takes only its own subset of the remaining fields.
 */
package app.zalmelia

import app.account2.LoginState
import app.error.ui.UiText
import app.navigation3.ModalBottomSheetState
import app.result2.DialogState
import app.ui.message.UiMessage
import app.config.EllaRo

/**
 * isSearchResultEmpty is the only field with a default, so every other value must be supplied at
 * construction.
 */
data class ZalmeLiaViewModelState(
    val storeSelected: Boolean,
    val config: EllaRo?,
    val storeId: String,
    val isZalmeLiaInitializing: Boolean,
    val cartItemCount: Int,
    val isAddingNewProduct: Boolean,
    val updatingGtin: String?,
    val isBottomSheetExpanded: Boolean,
    val showPausedCameraOverlay: Boolean,
    val modalBottomSheetState: ModalBottomSheetState,
    val giveSuccessHapticFeedback: Boolean,
    val giveFailureHapticFeedback: Boolean,
    val shouldFinishActivity: Boolean,
    val shouldShowAutoLogoutScreen: Boolean,
    val isOffline: Boolean,
    val prompt: UiMessage,
    val visibleError: DialogState,
    val accessibilityAnnouncement: UiText.ResourceString?,
    val loginStatus: LoginState,
    val showDebugView: Boolean,
    val showThankYouScreen: Boolean,
    val isSearchResultEmpty: Boolean = false,
    val showMoreStores: Boolean,
    val storeSearchString: String,
) {
    /**
     * Branch order matters: storeSelected is checked first, so a selected store with isOffline
     * true still yields StoreSelected.
     */
    fun toScreenState(): ScreenState = when {
        // Checkout needs items in the cart and no product being added. For example, cartItemCount
        // 2 with isAddingNewProduct false enables it, while 0 items or an add in progress disables
        // it. Search, more-stores and initializing fields are dropped here.
        storeSelected -> ScreenState.StoreSelected(
            config = config,
            loginStatus = loginStatus,
            promptState = prompt,
            visibleErrorState = visibleError,
            accessibilityAnnouncement = accessibilityAnnouncement,
            showThankYouScreen = showThankYouScreen,
            shouldShowAutoLogout = shouldShowAutoLogoutScreen,
            shouldFinishActivity = shouldFinishActivity,
            storeId = storeId,
            cartItemCount = cartItemCount,
            isCheckoutEnabled = cartItemCount > 0 && !isAddingNewProduct,
            isAddingNewProduct = isAddingNewProduct,
            updatingGtin = updatingGtin,
            isBottomSheetExpanded = isBottomSheetExpanded,
            modalBottomSheetState = modalBottomSheetState,
            showPausedCameraOverlay = showPausedCameraOverlay,
            giveSuccessHapticFeedback = giveSuccessHapticFeedback,
            giveFailureHapticFeedback = giveFailureHapticFeedback,
        )
        // Reached only without a selected store. Offline carries just the six shared fields,
        // dropping config and all store, cart and search data.
        isOffline -> ScreenState.Offline(
            loginStatus = loginStatus,
            promptState = prompt,
            visibleErrorState = visibleError,
            accessibilityAnnouncement = accessibilityAnnouncement,
            shouldFinishActivity = shouldFinishActivity,
            shouldShowAutoLogout = shouldShowAutoLogoutScreen,
        )
        else -> ScreenState.NoStoreSelected(
            config = config,
            loginStatus = loginStatus,
            promptState = prompt,
            visibleErrorState = visibleError,
            accessibilityAnnouncement = accessibilityAnnouncement,
            shouldShowAutoLogout = shouldShowAutoLogoutScreen,
            shouldFinishActivity = shouldFinishActivity,
            isSearchResultEmpty = isSearchResultEmpty,
            isZalmeLiaInitializing = isZalmeLiaInitializing,
            showMoreStores = showMoreStores,
            storeSearchString = storeSearchString,
        )
    }
}
