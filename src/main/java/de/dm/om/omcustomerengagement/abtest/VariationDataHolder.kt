/*
 * Immutable snapshot of the variant cache: load status, fetched variants and in-memory local
 * overrides, both keyed by id.
 */
package de.dm.om.omcustomerengagement.abtest

import de.dm.om.omcustomerengagement.models.SimpleVariant

internal data class VariationDataHolder(
    val status: CacheAvailability,
    val variants: Map<String, SimpleVariant> = emptyMap(),
    val localOverrides: Map<String, SimpleVariant> = emptyMap()
) {
    companion object {
        val initialState = VariationDataHolder(CacheAvailability.NOT_LOADED)
    }
}
