/*
 * Maps a failed cart load to a dialog. Only an offline cause gets its own message dialog; every
 * other failure, and resolveError as well, returns the initialization dialog passed in at
 * construction.
 */
package app.config.source

import app.error.ui.UiText
import app.result2.DialogState
import app.result2.DialogState.ConfirmDialogState
import app.result2.DialogState.MessageDialogState
import app.result2.ErrorHandler
import app.zalmelia.ReloadAllAction
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetCartException

class GetCartErrorMapper(
    private val onDismissRequest: ReloadAllAction,
    private val initializationErrorAlertDialog: ConfirmDialogState
) : ErrorHandler<ZalmeLiaGetCartException> {

    override suspend fun handleError(exception: ZalmeLiaGetCartException, message: String): DialogState {
        return when {
            // When offline, a message dialog appears, and dismissing it runs onDismissRequest.
            // Every other failure gets the shared initialization dialog.
            exception.exception is NoNetworkConnectionException -> {
                MessageDialogState(
                    message = UiText.ResourceString(2132083226),
                    onDismiss = onDismissRequest
                )
            }
            else -> {
                // The same injected instance is returned each time, so its dismiss behaviour is
                // set by whoever built it, not by this mapper.
                initializationErrorAlertDialog
            }
        }
    }

    override fun resolveError(message: String): DialogState {
        // The message argument is ignored here.
        return initializationErrorAlertDialog
    }
}
