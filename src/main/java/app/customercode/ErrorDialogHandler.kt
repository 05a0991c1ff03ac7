package app.customercode

import app.error.ui.UiText
import app.result2.DialogState
import app.result2.ErrorHandler
import de.dm.meindm.android.R
import de.dm.meindm.android.zalmelia.checkout.qrcode.ZalmeLiaCustomerCardException

/**
 * The dialog for a customer code that could not be loaded at the till (written from
 * CustomerCodeZalmeLiaViewModel's call): its button runs [retry], its dismiss action [dismiss].
 */
class ErrorDialogHandler(
    private val retry: () -> Unit,
    private val dismiss: () -> Unit,
) : ErrorHandler<ZalmeLiaCustomerCardException> {

    override suspend fun handleError(error: ZalmeLiaCustomerCardException, message: String): DialogState = resolveError(message)

    override fun resolveError(message: String): DialogState = DialogState.ConfirmDialogState(
        title = UiText.ResourceString(R.string.zalmelia_customer_code_error_title),
        message = UiText.ResourceString(R.string.zalmelia_customer_code_error_message, message),
        confirmText = UiText.ResourceString(R.string.bff_customer_error_retry),
        subtitle = UiText.ResourceString(R.string.bff_customer_error_dismiss),
        onDismissRequest = dismiss,
        onNeutral = { dismiss(); retry() },
        onCancel = dismiss,
    )
}
