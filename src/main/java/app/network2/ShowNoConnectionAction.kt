package app.network2

import errors.ErrorType
import kotlinx.coroutines.CoroutineScope

/**
 * Tells the app that a page could not open for want of a connection (DmPageBrowser): emits
 * [ErrorType.NO_NETWORK_CONNECTION] on [networkChecker]'s connection events, like
 * ConnectionGate.runWhenConnected, then runs [restartAction], if any. Written from its callers.
 */
class ShowNoConnectionAction(
    private val networkChecker: ConnectionGate,
    private val restartAction: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        networkChecker.noConnectionEvents.emit(ErrorType.NO_NETWORK_CONNECTION)
        restartAction?.invoke()
    }
}
