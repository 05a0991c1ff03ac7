package storefinder

import de.dm.meindm.android.feature.storefinder.DmStoreData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Observes the currently selected store and updates the map marker state when the store selection
 * changes. The marker shows the street and city of the store.
 */
internal class StoreAddressLoader(private val viewModel: StoreFinderViewModel) {
    /**
     * Suspends for as long as the store flow emits. Cancelling the calling coroutine ends the
     * observation.
     */
    suspend fun load() {
        viewModel
            .storeFinderRepository
            .selectedStore
            .collect(StoreDataCollector(viewModel))
    }

    private class StoreDataCollector(
        private val viewModel: StoreFinderViewModel
    ) : FlowCollector<DmStoreData?> {
        override suspend fun emit(storeData: DmStoreData?) {
            // update retries its lambda if another writer races. A null store clears the address,
            // which maps back to NoStoreSelected.
            viewModel.headerState.value.update { state ->
                state.copy(address = storeData?.address)
            }
        }
    }
}
