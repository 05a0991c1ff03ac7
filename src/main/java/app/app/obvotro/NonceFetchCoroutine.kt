/*
 * Fetches a nonce token, hands it to a callback and turns any non-cancellation failure into a
 * logged ObvoTroException. The loader's loading flag is set before the request and cleared in
 * finally, so it resets on success, failure and cancellation alike.
 */
package app.obvotro

import de.dm.meindm.android.obvotro.ObvoTroException
import kotlinx.coroutines.CoroutineScope
import app.logging.AppLogger
import app.logging.LogEntry
import content.NetworkErrorMapper
import java.util.concurrent.CancellationException

internal class NonceFetchCoroutine(
    val pageLoader: ObvoTroPageLoader,
    val onNonceToken: suspend (String?) -> Unit,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            pageLoader.loading.value = true
            val tokenResponseDto = pageLoader.obvoTroWebClient.fetchNonceToken()
            // This call is inside the try, so a failure in the callback, such as opening the page,
            // is mapped, logged and rethrown like a failed request.
            onNonceToken(tokenResponseDto.nonceToken)
        } catch (e: Exception) {
            // A cancelled request is not reported as a failure.
            if (e !is CancellationException) {
                // The exception is mapped against the ObvoTroError entries to produce the
                // event that is logged and thrown.
                val apiErrorEvent = NetworkErrorMapper.resolveApiError(ObvoTroError.entries.toTypedArray(), "12", e)
                AppLogger.logError(
                    ObvoTroPageLoader.TAG,
                    "Session dropout failed. Could not fetch nonce token.",
                    e,
                    LogEntry.ErrorDetail(apiErrorEvent.errorCode)
                )

                throw ObvoTroException(apiErrorEvent)
            }
        } finally {
            pageLoader.loading.value = false
        }
    }
}
