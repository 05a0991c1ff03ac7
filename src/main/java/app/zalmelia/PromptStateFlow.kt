package app.zalmelia

import app.ui.message.UiMessage
import ii.f0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromptStateFlow(
    private val upstream: f0_2<ZalmeLiaViewModelState>,
    private val source: ZalmeLiaViewModel,
) : Flow<UiMessage> {

    override suspend fun collect(collector: FlowCollector<UiMessage>) {
        upstream.collect(PromptStateCollector(collector, source))
    }

    class PromptStateCollector(
        private val downstream: FlowCollector<UiMessage>,
        private val source: ZalmeLiaViewModel,
    ) : FlowCollector<ZalmeLiaViewModelState> {
        override suspend fun emit(value: ZalmeLiaViewModelState) {
            // The prompt is read from value, the state upstream emitted, so an
            // unchanged prompt is emitted again.
            val promptState = value.prompt
            downstream.emit(promptState)
        }
    }
}
