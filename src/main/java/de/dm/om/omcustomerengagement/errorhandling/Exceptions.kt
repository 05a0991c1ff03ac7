/*
 * Classifies throwables and logs them at a level matching their kind, so cancellations and network
 * failures stay at debug while other errors log as warnings.
 */
package de.dm.om.omcustomerengagement.errorhandling

import de.dm.om.omcustomerengagement.logger.Logger
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * ConnectException and NoRouteToHostException are subclasses of SocketException, so the
 * SocketException check already covers both.
 */
internal inline fun Throwable.isNetworkError() =
    this is UnknownHostException ||
        this is SocketTimeoutException ||
        this is ConnectException ||
        this is SocketException ||
        this is NoRouteToHostException

internal fun Throwable.logWarning(logger: Logger?) {
    when {
        // Cancellation is matched first; DYClientException then logs at its own stored level.
        this is CancellationException -> logger?.debug(message = "$LOG_PREFIX: $this")
        isNetworkError() -> logger?.debug(message = "Network error: $message")
        this is DYClientException -> logDyClientWarning(logger)
        else -> logger?.warning(message = "$LOG_PREFIX: $this")
    }
}

internal const val LOG_PREFIX = "CustomerEngagement"
