/*
 * Maps each ZalmeLiaViewModelState from the upstream f0_2 source to a ScanningEnabledModel.
 * Nothing runs until collect is called. Each call to collect wraps the caller's collector in a new
 * StoreSummaryCollector and subscribes upstream again with it.
 */
package app.zalmelia

import ii.f0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StoreSummaryFlow(
    private val upstream: f0_2<ZalmeLiaViewModelState>,
) : Flow<ScanningEnabledModel> {
    override suspend fun collect(collector: FlowCollector<ScanningEnabledModel>) {
        upstream.collect(StoreSummaryCollector(collector))
    }

    class StoreSummaryCollector(
        private val downstream: FlowCollector<ScanningEnabledModel>,
    ) : FlowCollector<ZalmeLiaViewModelState> {
        /**
         * Emits one ScanningEnabledModel per upstream state, copying only updatingGtin,
         * isBottomSheetExpanded and modalBottomSheetState; repeated values are not filtered out.
         */
        override suspend fun emit(value: ZalmeLiaViewModelState) {
            val storeSummary = ScanningEnabledModel(
                value.updatingGtin,
                value.isBottomSheetExpanded,
                value.modalBottomSheetState,
            )
            // emit suspends until the downstream collector has handled the model, so the next
            // upstream state waits until then.
            downstream.emit(storeSummary)
        }
    }
}
