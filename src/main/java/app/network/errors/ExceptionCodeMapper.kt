/*
 * Turns an exception into a two-character error code, first unwrapping a DmException to its inner
 * exception. Connection losses and unexpected exceptions are logged under the DmResult class name;
 * every other category returns its code without logging.
 */
package app.network.errors

import app.logging.AppLogger
import app.result2.DmResult
import de.dm.meindm.android.error.DmException
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownServiceException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.serialization.SerializationException

/**
 * Maps an [Exception] to a two-digit error code string.
 */
fun Exception.toErrorCode(): String {
    // The type checks run against the unwrapped exception, but logging passes the original
    // receiver.
    val exception = if (this is DmException) this.exception else this
    val logTag = DmResult::class.java.simpleName

    return when {
        // The when takes the first matching branch, so timeouts and socket failures map to "00"
        // before any later check is reached.
        exception is HttpRequestTimeoutException ||
        exception is SocketTimeoutException ||
        exception is SocketException ||
        exception is UnknownServiceException ||
        exception is ClosedReceiveChannelException -> {
            AppLogger.logWarning(logTag, "Network request failed because network connection was lost", this)
            "00"
        }

        exception is NoNetworkConnectionException -> "01"
        exception is SerializationException -> "20"

        exception is ResponseException -> {
            val status = exception.response.status.value
            // 401 and 403 match before the ranges. For example, 404 gives "40", 503 gives "50",
            // and a status outside 400..599 falls back to "88".
            when (status) {
                401 -> "41"
                403 -> "43"
                in 400..499 -> "40"
                in 500..599 -> "50"
                else -> "88"
            }
        }

        // This is java.util.concurrent.CancellationException, which coroutine cancellations also
        // extend, so they yield "60" without being logged.
        exception is CancellationException -> "60"

        else -> {
            AppLogger.logError(logTag, "Request resulting in Exception.", this)
            "88"
        }
    }
}
