package app.consent.state

import app.error.ui.ErrorEventAlertMessage
import app.result2.DialogState

/**
 * Every variant carries updating and QR data, so error states keep the current code alongside the
 * error.
 */
sealed interface QrCodeState {
    val updating: Boolean
    val qrCodeData: QrCodeState2

    data class ValidQrCode(
        override val updating: Boolean,
        override val qrCodeData: QrCodeState2,
    ) : QrCodeState

    data class QrCodeWithVisibleError(
        override val updating: Boolean,
        override val qrCodeData: QrCodeState2,
        val visibleErrorState: DialogState,
    ) : QrCodeState

    data class QrCodeWithAlertMessageError(
        override val updating: Boolean,
        override val qrCodeData: QrCodeState2,
        val errorEventAlertMessage: ErrorEventAlertMessage,
    ) : QrCodeState
}
