package app.network2

import app.coroutines.ApplicationScope
import app.core.EventChannel as EventFlow
import app.config.dm.DiContainer
import errors.ErrorEvent
import errors.ErrorType
import app.logging.AppLogger
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Runs network-dependent operations only while a network connection is available.
 *
 * Without a connection it emits [ErrorType.NO_NETWORK_CONNECTION]
 * on [noConnectionEvents] instead of running the operation.
 */
class ConnectionGate {
    val connectivityChecker: NetworkConnectionService by DiContainer.inject()

    /**
     * Stream of connection related error events.
     */
    val noConnectionEvents = EventFlow<ErrorEvent>()

    /**
     * Read-only view of the flow of [noConnectionEvents].
     */
    val connectionState = noConnectionEvents.flow.asSharedFlow()

    /**
     * Executes the given action only if a network connection
     * is currently available.
     *
     * If there is no connection, the gate emits a
     * [ErrorType.NO_NETWORK_CONNECTION] event instead.
     *
     * @param block The operation that requires network access.
     */
    fun runWhenConnected(block: () -> Unit) {
        // When connected, block runs synchronously on the caller's thread, and its exceptions
        // reach the caller.
        if (connectivityChecker.isConnected()) {
            AppLogger.logInfo(
                TAG,
                "Network connection available"
            )
            block()
        } else {
            // emit suspends, so it is launched in ApplicationScope. The call returns before the
            // event is emitted, and block never runs.
            ApplicationScope.launch {
                /*
                 * No connectivity detected.
                 * Emit a global network error event.
                 */
                AppLogger.logInfo(TAG, "Handle network connection error")
                noConnectionEvents.emit(
                    ErrorType.NO_NETWORK_CONNECTION
                )
            }
        }
    }

    private companion object {
        private val TAG = ConnectionGate::class.java.simpleName
    }
}
