/*
 * Describes the screen as exactly one of three states: no store chosen, a store chosen, or
 * offline. All three share the five members declared on the interface, so code can read the login,
 * prompt, error dialog, auto-logout and finish-activity values without first checking which state
 * it holds. Every other field exists only in the state it applies to. Because the interface is
 * sealed, a when over it must cover all three cases.
 */
package app.zalmelia

import app.account2.LoginState
import app.config.EllaRo
import app.error.ui.UiText
import app.navigation3.ModalBottomSheetState
import app.result2.DialogState
import app.ui.message.UiMessage

sealed interface ScreenState {
    val loginStatus: LoginState
    val promptState: UiMessage
    val visibleErrorState: DialogState
    val shouldShowAutoLogout: Boolean
    val shouldFinishActivity: Boolean

    data class NoStoreSelected(
        val config: EllaRo?,
        override val loginStatus: LoginState,
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
        val accessibilityAnnouncement: UiText.ResourceString?,
        override val shouldShowAutoLogout: Boolean,
        override val shouldFinishActivity: Boolean,
        val isSearchResultEmpty: Boolean,
        val isZalmeLiaInitializing: Boolean,
        val showMoreStores: Boolean,
        val storeSearchString: String,
    ) : ScreenState

    /**
     * showDebugView and showThankYouScreen default to false, so a caller that leaves them out
     * shows neither.
     */
    data class StoreSelected(
        val config: EllaRo?,
        override val loginStatus: LoginState,
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
        val accessibilityAnnouncement: UiText.ResourceString?,
        override val shouldShowAutoLogout: Boolean,
        override val shouldFinishActivity: Boolean,
        val storeId: String,
        val cartItemCount: Int,
        val isCheckoutEnabled: Boolean,
        val isAddingNewProduct: Boolean,
        val updatingGtin: String?,
        val isBottomSheetExpanded: Boolean,
        val modalBottomSheetState: ModalBottomSheetState,
        val showPausedCameraOverlay: Boolean,
        val giveSuccessHapticFeedback: Boolean,
        val giveFailureHapticFeedback: Boolean,
        val showDebugView: Boolean = false,
        val showThankYouScreen: Boolean = false,
    ) : ScreenState

    /**
     * Only Offline gives config a default of null, so callers may leave config out here but must
     * pass it for the other two states.
     */
    data class Offline(
        val config: EllaRo? = null,
        override val loginStatus: LoginState,
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
        val accessibilityAnnouncement: UiText.ResourceString?,
        override val shouldShowAutoLogout: Boolean,
        override val shouldFinishActivity: Boolean,
    ) : ScreenState
}
