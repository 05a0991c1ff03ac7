/*
 * Turns a failed add-product call into the dialog state to show. A product error code carried by
 * the exception is checked first and yields a confirm dialog. Otherwise the wrapped cause decides:
 * offline and invalid-barcode causes each get a fixed message dialog, and anything else falls
 * through to resolveError, which formats the raw message. Every dialog built here calls
 * onDismissRequest when dismissed.
 */
package app.config.source

import app.error.ui.UiText
import app.result2.DialogState
import app.result2.DialogState.ConfirmDialogState
import app.result2.DialogState.MessageDialogState
import app.result2.ErrorHandler
import app.zalmelia.ViewModelResetReference
import de.dm.meindm.android.R
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import de.dm.meindm.android.zalmelia.network.error.ZalmeLiaAddProductException
import de.dm.meindm.android.scanner.BarcodeInvalidException
import zalmelia.error.ZalmeLiaProductError as ScanGoProductError

class AddProductErrorMapper(
    private val onDismissRequest: ViewModelResetReference
) : ErrorHandler<ZalmeLiaAddProductException> {

    override suspend fun handleError(exception: ZalmeLiaAddProductException, message: String): DialogState {
        val productError = exception.zalmeLiaProductError
        // Branch order matters: a non-null product error wins even when the wrapped cause is also
        // a NoNetworkConnectionException.
        return when {
            productError != null -> {
                val errorMessage = when (productError) {
                    ScanGoProductError.INVALID_BARCODE -> {
                        UiText.ResourceString(2132083082)
                    }
                    ScanGoProductError.UNABLE_TO_ADD_PRODUCT -> {
                        // A missing product title is passed as an empty string, so the format
                        // argument is never null.
                        UiText.ResourceString(2132083363, exception.productTitle ?: "")
                    }
                    else -> {
                        UiText.ResourceString(2132083081)
                    }
                }
                // Only UNABLE_TO_ADD_PRODUCT gets its own title; INVALID_BARCODE and every other
                // code share the same default title resource.
                val title = if (productError == ScanGoProductError.UNABLE_TO_ADD_PRODUCT) {
                    UiText.ResourceString(2132083364)
                } else {
                    UiText.ResourceString(2132083083)
                }
                ConfirmDialogState(
                    title = title,
                    message = errorMessage,
                    confirmText = UiText.ResourceString(2132083059),
                    onDismissRequest = onDismissRequest::invoke
                )
            }
            exception.exception is NoNetworkConnectionException -> {
                MessageDialogState(
                    message = UiText.ResourceString(2132083226),
                    onDismiss = onDismissRequest::invoke
                )
            }
            exception.exception is BarcodeInvalidException -> {
                MessageDialogState(
                    message = UiText.ResourceString(2132083060),
                    onDismiss = onDismissRequest::invoke
                )
            }
            else -> {
                // Any other cause, including a null one, ends here, and the message argument is
                // shown through resolveError.
                resolveError(message)
            }
        }
    }

    /**
     * The raw message is passed as the format argument of zalmelia_initial_load_error.
     */
    override fun resolveError(message: String): DialogState {
        val errorMessage = UiText.ResourceString(R.string.zalmelia_initial_load_error, message)
        return MessageDialogState(
            message = errorMessage,
            onDismiss = onDismissRequest::invoke
        )
    }
}
