/*
 * Maps a failed config load to what the UI should show. When offline it triggers the offline hint
 * as a side effect and reports no dialog; otherwise it returns the injected initialization dialog.
 */
package app.config.source

import app.result2.DialogState
import app.result2.DialogState.ConfirmDialogState
import app.result2.DialogState.NoError
import app.result2.ErrorHandler
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaGetConfigException

class GetConfigErrorMapper(
    private val onDismissRequest: () -> Unit,
    private val showOfflineHintView: () -> Unit,
    private val initializationErrorAlertDialog: ConfirmDialogState
) : ErrorHandler<ZalmeLiaGetConfigException> {

    override suspend fun handleError(exception: ZalmeLiaGetConfigException, message: String): DialogState {
        return when {
            exception.exception is NoNetworkConnectionException -> {
                showOfflineHintView()
                // NoError tells the caller there is no dialog to show, since the hint view handles
                // the offline case.
                NoError
            }
            else -> {
                initializationErrorAlertDialog
            }
        }
    }

    override fun resolveError(message: String): DialogState {
        return initializationErrorAlertDialog
    }
}
