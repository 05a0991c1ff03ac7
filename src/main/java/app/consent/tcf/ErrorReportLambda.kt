/*
 * Wraps a Throwable in a UsercentricsException inside a UsercentricsError and passes it to the
 * ErrorHandler; ThrowableHandler is the class that queues it on the scheduler.
 */
package app.consent.tcf

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException

class ErrorReportLambda(
    private val callback: ErrorHandler,
    private val cause: Throwable,
) : () -> Unit {
    override fun invoke() {
        val error = UsercentricsError(
            UsercentricsException(
                message = "",
                cause = cause,
            ),
        )
        callback(error)
    }
}
