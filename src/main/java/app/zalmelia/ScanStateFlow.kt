/*
 * Exposes the view model's mutable state as a flow of screen states by wrapping each collector in
 * ScanStateFlowCollector.
 */
package app.zalmelia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ScanStateFlow(
    val stateFlow: MutableStateFlow<ZalmeLiaViewModelState>
) : Flow<ScreenState> {
    override suspend fun collect(collector: FlowCollector<ScreenState>) {
        stateFlow.collect(ScanStateFlowCollector(collector))
    }
}
