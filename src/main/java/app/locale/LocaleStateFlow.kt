package app.locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Maps each state emission to a SelectionResult; StateFlow skips equal consecutive states, so an
 * unchanged state is not emitted again.
 */
class LocaleStateFlow(private val stateFlow: MutableStateFlow<SupportedLocalesViewModelState>) : Flow<SelectionResult> {
    override suspend fun collect(collector: FlowCollector<SelectionResult>) {
        stateFlow.collect(object : FlowCollector<SupportedLocalesViewModelState> {
            override suspend fun emit(value: SupportedLocalesViewModelState) {
                collector.emit(value.toSelectionResult())
            }
        })
    }
}
