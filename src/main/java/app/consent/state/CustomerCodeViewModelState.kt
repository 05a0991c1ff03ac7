/*
 * Holds the raw state for the customer QR code screen and turns it into a UI state on demand.
 * toUiState builds optional customer and payback sections, picks the Fennetec token by the reject
 * flag, and wraps the result in one of three QrCodeState variants. A visible dialog error takes
 * priority over an alert message, which takes priority over a valid code.
 */
package app.consent.state

import app.error.ui.ErrorEventAlertMessage
import app.logging.AppLogger
import de.dm.meindm.android.R
import app.result2.DialogState

internal data class CustomerCodeViewModelState(
    val updating: Boolean = true,
    val printFennetecQrCode: String = "",
    val rejectFennetecQrCode: String = "",
    val customerId: String = "",
    val customerIdContentDescription: String = "",
    val paybackCardEan: String? = null,
    val paybackIdContentDescription: String? = null,
    val detailText: Int = R.string.pos_hip_consent_qr_code,
    val showGlueckskindIcon: Boolean = false,
    val showPaybackIcon: Boolean = false,
    val showToggle: Boolean = false,
    val rejectFennetec: Boolean = false,
    val screenSupportsPaybackPay: Boolean = false,
    val tenantHasPaybackPayFeature: Boolean = false,
    val isPaybackPayAppInstalled: Boolean = false,
    val isQrCodeValid: Boolean = false,
    val visibleErrorState: DialogState = DialogState.NoError,
    val errorEventAlertMessage: ErrorEventAlertMessage? = null
) {
    /**
     * A getter with no backing field, so the UI state is rebuilt on every access.
     */
    val toUiState: QrCodeState
        get() {
            // Both the id and its description must be non-blank; if either is blank, the customer
            // section is null.
            val customerState = if (customerId.isNotBlank() && customerIdContentDescription.isNotBlank()) {
                CustomerState(
                    customerId = customerId,
                    customerIdContentDescription = customerIdContentDescription
                )
            } else {
                // A missing id is logged only once updating is false, so the loading state at the
                // start logs nothing.
                if (!updating) {
                    AppLogger.logError(TAG,"Missing customer id on qr code.")
                }
                null
            }
            // Both payback values must be non-blank; orEmpty below only turns the nullable types
            // into plain strings.
            val paybackState = if (paybackCardEan.isNullOrBlank().not() &&
                paybackIdContentDescription.isNullOrBlank().not()
            ) {
                // The pay button shows only when all four flags are true; for example, an expired
                // token hides it even when the app is installed.
                PaybackState(
                    paybackCardEan = paybackCardEan.orEmpty(),
                    paybackIdContentDescription = paybackIdContentDescription.orEmpty(),
                    showPaybackPayButton = screenSupportsPaybackPay &&
                            tenantHasPaybackPayFeature &&
                            isPaybackPayAppInstalled &&
                            isQrCodeValid
                )
            } else {
                null
            }
            // The Fennetec token is the reject code when rejectFennetec is true, otherwise the
            // print code.
            val qrCodeContentState = QrCode(
                customerState,
                paybackState,
                FennetecUiState(
                    qrTokenString = if (rejectFennetec) rejectFennetecQrCode else printFennetecQrCode,
                    showToggle = showToggle,
                    rejectFennetec = rejectFennetec
                ),
                detailText,
                showGlueckskindIcon,
                showPaybackIcon
            )
            // Any dialog state other than NoError takes this branch, even when an alert message is
            // also set.
            return if (visibleErrorState != DialogState.NoError) {
                QrCodeState.QrCodeWithVisibleError(
                    updating,
                    qrCodeContentState,
                    visibleErrorState
                )
            } else if (errorEventAlertMessage != null) {
                QrCodeState.QrCodeWithAlertMessageError(
                    updating,
                    qrCodeContentState,
                    errorEventAlertMessage
                )
            } else {
                QrCodeState.ValidQrCode(
                    updating,
                    qrCodeContentState
                )
            }
        }

    companion object {
        // Log tag taken from the class name
        private val TAG = CustomerCodeViewModelState::class.java.simpleName
    }
}
