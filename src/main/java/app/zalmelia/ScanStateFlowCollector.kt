/*
 * Forwards each view-model state to the wrapped collector after mapping it with toScreenState.
 */
package app.zalmelia

import kotlinx.coroutines.flow.FlowCollector

class ScanStateFlowCollector(val collector: FlowCollector<ScreenState>) : FlowCollector<ZalmeLiaViewModelState> {
    override suspend fun emit(value: ZalmeLiaViewModelState) {
        collector.emit(value.toScreenState())
    }
}
