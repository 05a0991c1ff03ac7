/*
 * Maps a failed product update to a message dialog whose dismiss action is the constructor's
 * callback. handleError picks the offline message for a wrapped connectivity failure and otherwise
 * falls back to resolveError.
 */
package errormapping

import de.dm.meindm.android.R
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaUpdateProductException
import app.result2.DialogState
import app.error.ui.UiText

class UpdateProductErrorMapper(
    private val onDismissRequest: () -> Unit
) {

    /**
     * Builds the generic failure dialog with errorDesc filled into the string resource; a null
     * description becomes an empty string via orEmpty.
     */
    fun resolveError(errorDesc: String?): DialogState.MessageDialogState =
        DialogState.MessageDialogState(
            message = UiText.ResourceString(
                R.string.delete_product_failure_found_message, errorDesc.orEmpty()
            ),
            onDismiss = onDismissRequest
        )

    /**
     * The cast throws for any DmException other than ZalmeLiaUpdateProductException; only a wrapped
     * connectivity failure gets the offline message.
     */
    suspend fun handleError(error: DmException, errorDesc: String?): DialogState? =
        when ((error as ZalmeLiaUpdateProductException).exception) {
            is NoNetworkConnectionException -> DialogState.MessageDialogState(
                message = UiText.ResourceString(
                    R.string.product_search_no_connectivity_message
                ),
                onDismiss = onDismissRequest
            )

            else -> resolveError(errorDesc)
        }
}
