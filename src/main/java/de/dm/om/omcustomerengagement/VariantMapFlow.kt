package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.models.SimpleVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that emits the map of the experiments and their variants.
 * If the Map of [SimpleVariant] would have the null value for [SimpleVariant.variant]
 * the return value of the flow would use empty strings as value.
 */
internal class VariantMapFlow(
    private val upstream: Flow<Map<String, SimpleVariant>>,
) : Flow<Map<String, String>> {
    /**
     * Holds no state, so each collector collects upstream again through its own mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        upstream.collect(VariantMapCollector(collector))
    }
}
