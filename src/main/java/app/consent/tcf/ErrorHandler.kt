/*
 * Error callback that reports the error through the request's errorReporter before passing it to
 * onError, so the report is made even if onError throws.
 */
package app.consent.tcf

import com.usercentrics.sdk.errors.UsercentricsError

internal class ErrorHandler(
    private val interaction: ConsentUiRequest,
    private val onError: Function1<UsercentricsError, kotlin.Unit>
) : Function1<UsercentricsError, kotlin.Unit> {
    override fun invoke(e: UsercentricsError): kotlin.Unit {
        interaction.errorReporter.report(e)
        onError(e)
        return Unit
    }
}
