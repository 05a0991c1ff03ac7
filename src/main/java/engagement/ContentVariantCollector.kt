/*
 * Forwards each emitted content personalization variant map into
 * ZalmeLiaUiState.contentPersonalizationVariants.
 */
package engagement

import kotlinx.coroutines.flow.FlowCollector

object ContentVariantCollector : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        ZalmeLiaUiState.contentPersonalizationVariants.value = value
    }
}
