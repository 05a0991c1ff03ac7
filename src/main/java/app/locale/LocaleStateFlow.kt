package app.locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Maps each state emission to a UiState; StateFlow skips equal consecutive states, so an
 * unchanged state is not emitted again.
 */
class LocaleStateFlow(private val stateFlow: MutableStateFlow<SupportedLocalesViewModelState>) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        stateFlow.collect(object : FlowCollector<SupportedLocalesViewModelState> {
            override suspend fun emit(value: SupportedLocalesViewModelState) {
                collector.emit(value.toSelectionResult())
            }
        })
    }
}
