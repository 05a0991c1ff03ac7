package storefinder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.dm.DiContainer
import app.storefinder.StoreFinderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class StoreFinderViewModel : ViewModel() {

    internal val storeFinderRepository: StoreFinderRepository by DiContainer.provide(StoreFinderRepository::class)

    /**
     * Lazy, but the state initializer below reads it during construction, so it already exists
     * when init starts the loader.
     */
    internal val headerState: Lazy<MutableStateFlow<StoreHeaderViewModelState>> =
        lazy { MutableStateFlow(StoreHeaderViewModelState()) }

    /**
     * The marker state derived from the currently selected store address.
     */
    val state: StateFlow<MarkerState> = StoreAddressFlow(headerState.value)
        .stateIn(viewModelScope, SharingStarted.Eagerly, headerState.value.value.toMarkerState())

    /**
     * Runs after state is initialized, so its eager collector is active before the first store
     * update. The loader ends when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch { StoreAddressLoader(this@StoreFinderViewModel).load() }
    }

    /**
     * Adapts a [MutableStateFlow] of [StoreHeaderViewModelState] to a [Flow] of
     * [MarkerState].
     *
     * @param flow the header state that contains the currently selected address
     */
    private class StoreAddressFlow(private val flow: MutableStateFlow<StoreHeaderViewModelState>) : Flow<MarkerState> {

        /**
         * Never completes, because the wrapped StateFlow never completes. Collection stops only
         * through cancellation.
         */
        override suspend fun collect(collector: FlowCollector<MarkerState>) =
            flow.collect(StoreAddressMapper(collector))

        /**
         * Maps from [StoreHeaderViewModelState] to [MarkerState].
         *
         * @param downstream gets notified about store address changes expressed by [MarkerState]
         */
        private class StoreAddressMapper(
            private val downstream: FlowCollector<MarkerState>
        ) : FlowCollector<StoreHeaderViewModelState> {
            override suspend fun emit(value: StoreHeaderViewModelState) {
                downstream.emit(value.toMarkerState())
            }
        }
    }
}
