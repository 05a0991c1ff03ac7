/*
 * Keeps the variant cache as a one-element replaying flow of VariationDataHolder snapshots, where
 * each write emits a modified copy of the latest. Readers take that snapshot, wait until it is not
 * UPDATING, or collect a READY-only stream, and lookups let local overrides win over fetched
 * variants.
 */
package de.dm.om.omcustomerengagement.abtest

import de.dm.om.omcustomerengagement.models.InternalVariantType
import de.dm.om.omcustomerengagement.models.SimpleVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Local cache and override storage for A/B test variants and their current assignments.
 */
internal class VariationState {

    /**
     * The initial state is emitted into the replay cache at creation, so getCurrentState returns
     * without waiting.
     */
    private val variationFlow: MutableSharedFlow<VariationDataHolder> =
        MutableSharedFlow<VariationDataHolder>(replay = 1).apply {
            tryEmit(VariationDataHolder.initialState)
        }

    suspend fun getCurrentState(): VariationDataHolder {
        return variationFlow.first()
    }

    suspend fun getCacheAvailability(): CacheAvailability {
        return variationFlow.first().status
    }

    fun getVariantFlow(type: InternalVariantType? = null): Flow<Map<String, SimpleVariant>> {
        // Skips NOT_LOADED and UPDATING snapshots; distinctUntilChanged drops emissions whose
        // merged map did not change.
        return variationFlow
            .filter { it.status == CacheAvailability.READY }
            .map { variationData ->
                val variants = variationData.variants
                val variantsOfType = variants
                    .filter { entry ->
                        val value = entry.value
                        type == null || value.type == type
                    }
                val overrides = variationData.localOverrides
                // Overrides are added after type filtering, so they show for any type and replace
                // same-id variants: {a to X} + {a to Y} gives {a to Y}.
                variantsOfType + overrides
            }
            .distinctUntilChanged()
    }

    suspend fun getVariant(
        id: String,
        type: InternalVariantType? = null,
    ): SimpleVariant? {
        // Waits until the cache is no longer updating.
        val variationData = variationFlow
            .first { it.status != CacheAvailability.UPDATING }
        // NOT_LOADED also passes the wait, so before any load only overrides can match and other
        // ids give null.
        val variants = variationData.variants
        val variantsOfType = variants
            .filter { entry ->
                val value = entry.value
                type == null || value.type == type
            }
        val overrides = variationData.localOverrides
        val mergedVariants = variantsOfType + overrides
        return mergedVariants[id]
    }

    suspend fun setCurrentState(state: VariationDataHolder) {
        // Overrides in the given state are ignored; the stored ones are kept.
        val holder = state.copy(
            localOverrides = getCurrentState().localOverrides,
        )
        variationFlow.emit(holder)
    }

    suspend fun setCacheAvailability(status: CacheAvailability) {
        val holder = getCurrentState().copy(status = status)
        setCurrentState(holder)
    }

    /**
     * Local overrides take precedence over fetched variants and are held in memory only.
     */
    internal suspend fun overrideVariant(id: String, value: SimpleVariant) {
        overrideVariants(mapOf(id to value))
    }

    /**
     * Local overrides take precedence over fetched variants and are held in memory only.
     */
    internal suspend fun overrideVariants(overrides: Map<String, SimpleVariant>) {
        // An id given again replaces its earlier override; other overrides stay.
        val newOverride = getCurrentState().localOverrides.toMutableMap()
        newOverride.putAll(overrides)
        setOverrides(newOverride)
    }

    /**
     * Local overrides take precedence over fetched variants and are held in memory only.
     */
    internal suspend fun clearOverrides() {
        // Only overrides are dropped; status and fetched variants stay.
        val newOverride = emptyMap<String, SimpleVariant>()
        setOverrides(newOverride)
    }

    internal suspend fun reset() {
        // Waits out any update in progress, then restores NOT_LOADED with no variants and no
        // overrides.
        variationFlow
            .first { it.status != CacheAvailability.UPDATING }
        variationFlow.emit(VariationDataHolder.initialState)
    }

    private suspend fun setOverrides(overrides: Map<String, SimpleVariant>) {
        val holder = getCurrentState().copy(localOverrides = overrides)
        variationFlow.emit(holder)
    }
}
