/*
 * Holds the detail screen's raw state and flattens it into the smaller state the screen draws. The
 * view model keeps CouponDetailState, and toUiState derives the combined flags.
 */
package coupondetail

import dialog.ErrorDialogState
import errorcodes.ErrorCode

/** The outcome of the screen's activation: [errorCode] is null when the coupon was activated. */
data class ActivationStatus(
    val errorCode: ErrorCode?,
    val isErrorShown: Boolean,
)

/** What CouponDetailViewModel knows about the screen. */
data class CouponDetailState(
    val hasPaybackUrl: Boolean = false,
    val isLoggedIn: Boolean = false,
    val hasNoCouponId: Boolean = false,
    val isLoading: Boolean = false,
    val isDeeplink: Boolean = false,
    val activationStatus: ActivationStatus? = null,
    val errorDialog: ErrorDialogState = ErrorDialogState.Hidden,
    val showActivationError: Boolean = false,
) {
    /**
     * Loading shows only until an activation outcome exists, and isActivated needs an outcome with
     * no error code. For example, isLoading true with status (null, false) gives isLoading false
     * and isActivated true.
     */
    fun toUiState() = CouponDetailUiState(
        isLoading = isLoading && activationStatus == null,
        hasNoCouponId = hasNoCouponId,
        isActivated = activationStatus != null && activationStatus.errorCode == null,
        errorCode = activationStatus?.errorCode,
        errorDialog = errorDialog,
        showPaybackDialog = showActivationError && hasPaybackUrl,
    )
}

/** What CouponDetailScreen shows. */
data class CouponDetailUiState(
    val isLoading: Boolean,
    val hasNoCouponId: Boolean,
    val isActivated: Boolean,
    val errorCode: ErrorCode?,
    val errorDialog: ErrorDialogState,
    val showPaybackDialog: Boolean,
)
