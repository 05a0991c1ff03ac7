/*
 * Turns an OkHttp async callback into a coroutine result, resuming the continuation with the
 * response or a failure, and maps timeouts to Ktor's timeout types.
 */
package app.http.engine

import io.ktor.client.engine.okhttp.StreamAdapterIOException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.request.HttpRequestData
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

/** Пробрасывает ответ/ошибку в корутину */
internal class ContinuationCallback(
    private val requestData: HttpRequestData,
    private val continuation: CancellableContinuation<Response>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A cancelled continuation is not resumed with the failure.
        if (continuation.isCancelled) return
        val exception = when (e) {
            is StreamAdapterIOException -> e.cause ?: e
            is SocketTimeoutException -> {
                // A timeout counts as a connect timeout only if its message contains "connect".
                // The message then gives the configured connect timeout, or "unknown" without the
                // timeout capability.
                if (e.message?.contains("connect") == true) {
                    val msg = "Connect timeout has expired " +
                        "[url=${requestData.url}, " +
                        "connect_timeout=${requestData.getCapabilityOrNull(HttpTimeoutCapability)?.connectTimeoutMillis ?: "unknown"} ms]"
                    ConnectTimeoutException(msg, e)
                } else {
                    // Other socket timeouts become Ktor's socket timeout exception, built from the
                    // request data.
                    io.ktor.client.plugins.SocketTimeoutException(requestData, e)
                }
            }
            else -> e
        }
        continuation.resumeWith(Result.failure(exception))
    }

    override fun onResponse(call: Call, response: Response) {
        // If the call was cancelled, the response is not passed on.
        if (!call.isCanceled()) continuation.resumeWith(Result.success(response))
    }
}
