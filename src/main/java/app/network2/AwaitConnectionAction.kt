package app.network2

import app.coroutines.collectFlow

/**
 * Collects the flow held by the [ZalmeLiaUiState.configState] of [zalmeLiaHolder]
 * into [connectionEvent].
 */
class AwaitConnectionAction(
    private val zalmeLiaHolder: ZalmeLiaUiState,
    private val connectionEvent: Logger2,
) {
    suspend fun run() {
        // configState is read once per call, when run starts, and its output is what gets
        // collected.
        val appConfiguration: AppConfiguration2 = zalmeLiaHolder.configState
        collectFlow(appConfiguration.output, connectionEvent)
    }
}
