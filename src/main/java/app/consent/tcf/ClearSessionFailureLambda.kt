/*
 * Turns a clear-session failure into a UsercentricsError. The cause is wrapped in a
 * UsercentricsException, logged through the owner's logger, then passed to the callback.
 */
package app.consent.tcf

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import de.dm.om.omconsentsdk.usercentrics.UsercentricsErrorHandler

class ClearSessionFailureLambda(
    private val cause: Throwable,
    private val owner: ConsentManager,
    private val callback: UsercentricsErrorHandler,
) : () -> Unit {
    override fun invoke() {
        val exception = UsercentricsException("Clear User Session failed", cause)
        val error = UsercentricsError(exception)
        owner.consentServices.logger.logError(error)
        callback(error)
    }
}
