/*
 * Runs suspend network work behind a connectivity check. It can also turn timeout failures into
 * the same no-connection exception.
 */
package content

import app.network2.NetworkConnectionService
import de.dm.meindm.android.network.ktor.NoNetworkConnectionException
import app.config.dm.DiProperty
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import java.net.SocketTimeoutException
import app.logging.AppLogger

internal class NetworkCallHandler {
    private val networkConnectionService: NetworkConnectionService by DiProperty(NetworkConnectionService::class)

    suspend fun <T> executeWithNetworkCheck(block: suspend () -> T): T {
        // Connectivity is checked once, before block starts; a connection lost afterwards is not
        // detected here.
        if (!networkConnectionService.isConnected()) {
            AppLogger.e("c", "skipped action, no network connection available")
            throw NoNetworkConnectionException()
        }

        return block()
    }

    suspend fun <T> executeMappingTimeouts(mapTimeouts: Boolean, block: suspend () -> T): T {
        return try {
            executeWithNetworkCheck(block)
        } catch (throwable: Throwable) {
            val isTimeout = throwable is HttpRequestTimeoutException ||
                    throwable is SocketTimeoutException ||
                    throwable is ConnectTimeoutException
            throw when {
                mapTimeouts && isTimeout -> NoNetworkConnectionException()
                else -> throwable
            }
        }
    }

    companion object
}
