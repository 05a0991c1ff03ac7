/*
 * Pairs a CacheAvailability status with AbTest entries keyed by string; initialState starts
 * NOT_LOADED with an empty map.
 */
package de.dm.om.omcustomerengagement.abtest

import de.dm.om.omcustomerengagement.models.AbTest

internal data class AbTestStateInfo(
    val status: CacheAvailability,
    val abTests: Map<String, AbTest> = mapOf()
) {
    companion object {
        val initialState = AbTestStateInfo(CacheAvailability.NOT_LOADED)
    }
}
