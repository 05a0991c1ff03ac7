package dialog

import errorcodes.ErrorCode

/** An error dialog of a Compose screen: hidden, or shown for an error code. */
sealed interface ErrorDialogState {
    data object Hidden : ErrorDialogState

    data class Shown(val errorCode: ErrorCode) : ErrorDialogState
}
