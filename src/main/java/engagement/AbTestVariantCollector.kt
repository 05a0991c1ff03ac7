/*
 * Forwards each emitted A/B test variant map into ZalmeLiaUiState.abTestVariants.
 */
package engagement

import kotlinx.coroutines.flow.FlowCollector

object AbTestVariantCollector : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        ZalmeLiaUiState.abTestVariants.value = value
    }
}
