/*
 * Models the QR code screen as one of three shapes that all carry the updating flag and QR data:
 * valid, with a dialog error or with an alert message error.
 */
package app.consent.state

import app.error.ui.ErrorEventAlertMessage
import app.result2.DialogState

/**
 * Being sealed, a when over these three cases needs no else branch.
 */
sealed interface QrCodeState {
    val updating: Boolean
    val qrCodeData: QrCode

    data class ValidQrCode(
        override val updating: Boolean,
        override val qrCodeData: QrCode,
    ) : QrCodeState

    data class QrCodeWithVisibleError(
        override val updating: Boolean,
        override val qrCodeData: QrCode,
        val visibleErrorState: DialogState,
    ) : QrCodeState

    data class QrCodeWithAlertMessageError(
        override val updating: Boolean,
        override val qrCodeData: QrCode,
        val errorEventAlertMessage: ErrorEventAlertMessage,
    ) : QrCodeState
}
