package app.zalmelia

import app.result2.DialogState
import ii.f0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleErrorStateFlow(
    private val upstream: f0_2<ZalmeLiaViewModelState>,
    private val source: ZalmeLiaViewModel,
) : Flow<DialogState> {

    override suspend fun collect(collector: FlowCollector<DialogState>) {
        upstream.collect(VisibleErrorCollector(collector, source))
    }

    class VisibleErrorCollector(
        private val downstream: FlowCollector<DialogState>,
        private val source: ZalmeLiaViewModel,
    ) : FlowCollector<ZalmeLiaViewModelState> {
        override suspend fun emit(value: ZalmeLiaViewModelState) {
            // The error is read from value, the state upstream emitted, so an
            // unchanged error is emitted again.
            val visibleError = value.visibleError
            downstream.emit(visibleError)
        }
    }
}
