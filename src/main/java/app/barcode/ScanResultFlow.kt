/*
 * Cold flow over a ScreenState source: each collect subscribes to the source anew through a fresh
 * Collector.
 */
package app.barcode

import app.zalmelia.ScreenState
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each screen state to its prompt message.
 */
class ScanResultFlow(private val source: ii.e0_2<ScreenState>) : Flow<UiMessage> {
    override suspend fun collect(collector: FlowCollector<UiMessage>) {
        source.collect(Collector(collector))
    }

    class Collector(private val downstream:FlowCollector<UiMessage>) : FlowCollector<ScreenState> {
        override suspend fun emit(value: ScreenState) {
            // Every incoming state is forwarded, so repeated equal prompts are emitted again.
            downstream.emit(value.promptState)
        }
    }

}
