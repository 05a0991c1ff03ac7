/*
 * Turns a caught exception into an error code of the form "<errorSource>-<suffix>" and returns the
 * first ErrorEvent in the given array whose errorCode equals it, throwing IllegalStateException
 * when none matches. The suffix comes from the first matching branch, so branch order decides the
 * result. A ResponseException is classified by HTTP status. Connection-level exceptions are logged
 * as errors and map to "00". Anything unrecognised is logged as a warning and maps to "88".
 * logNetworkFailure repeats only the connection-loss logging, for callers that do not need an
 * ErrorEvent.
 */
package content

import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownServiceException
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.serialization.SerializationException
import errors.ErrorEvent
import app.logging.AppLogger

object NetworkErrorMapper {

    val TAG: String = NetworkErrorMapper::class.java.simpleName

    fun resolveApiError(errors: Array<ErrorEvent>, errorSource: String, exception: Exception): ErrorEvent {
        val errorCode = errorSource + "-" + when {
            exception is NoNetworkConnectionException -> "01"
            exception is SerializationException -> "02"
            // 401 and 403 are tested before the 4xx range so they keep their own suffixes; for
            // example 404 gives "40", 503 gives "50", and a status outside 400–599 gives "88".
            exception is ResponseException -> when(exception.response.status.value) {
                401 -> "41"
                403 -> "43"
                in 400..499 -> "40"
                in 500..599 -> "50"
                else -> "88"
            }
            exception is HttpRequestTimeoutException || exception is SocketTimeoutException || exception is SocketException || exception is UnknownServiceException || exception is ClosedReceiveChannelException -> {
                AppLogger.logError(TAG, "Network request failed because network connection was lost", exception)
                "00"
            }
            exception is CancellationException -> "88"
            // Compared on exact message text, so this applies only to exceptions whose type
            // matched none of the branches above.
            exception.message == "Canceled" || exception.message == "Socket closed" -> "canceled"
            else -> {
                AppLogger.logWarning(TAG, "Request resulting in Exception.", exception)
                "88"
            }
        }

        // Linear scan; if several events share an errorCode, the earliest one in the array is
        // returned.
        for (error in errors) {
            if (errorCode == error.errorCode) {
                return error
            }
        }
        throw IllegalStateException("no suitable error for " + errorCode + " in " + Arrays.toString(errors) + ".")
    }

    fun logNetworkFailure(exception: Exception) {
        // Same five types as the "00" branch of resolveApiError, so both lists must change
        // together.
        val isNetworkConnectionError = exception is HttpRequestTimeoutException || exception is SocketTimeoutException || exception is SocketException || exception is UnknownServiceException || exception is ClosedReceiveChannelException
        if (isNetworkConnectionError) {
            AppLogger.logError(
                tag = TAG,
                message = "Network request failed because network connection was lost",
                t = exception
            )
        }
    }
}
