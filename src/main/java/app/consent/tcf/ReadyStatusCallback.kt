/*
 * Routes an initialization result to one of two callbacks: a readable ready status goes to
 * onReady, and any failure goes to onError as a consent error.
 */
package app.consent.tcf

import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException

class ReadyStatusCallback(
    private val onReady: (UsercentricsReadyStatus) -> Unit,
    private val onError: (UsercentricsError) -> Unit
): (Result<InitResult>) -> Unit {
    override fun invoke(result: Result<InitResult>) {
        result.onSuccess {
            // A throw from readyStatus() after success is caught here; its message, or an empty
            // string when absent, becomes the new exception's message.
            runCatching { it.readyStatus() }
                .onSuccess(onReady)
                .onFailure { error ->
                    onError.invoke(UsercentricsError(UsercentricsException(error.message ?: "", error)))
                }
        }
        result.onFailure {
            onError.invoke(UsercentricsError(it as UsercentricsException))
        }
    }
}
