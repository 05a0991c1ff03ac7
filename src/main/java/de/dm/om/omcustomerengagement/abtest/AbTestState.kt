/*
 * Keeps A/B test state in a shared flow that replays the latest status and test map, and lays
 * local overrides on top whenever the map is read. Readers wait until the status is not UPDATING.
 * The map flow passes on only READY states, and only when their content changes. Changing an
 * override re-emits the current state, so collectors rebuild the merged map.
 */
package de.dm.om.omcustomerengagement.abtest

import de.dm.om.omcustomerengagement.models.AbTest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class AbTestState {

    suspend fun getAbTest(id: String): AbTest? {
        val stateInfo = abTestFlow.first { s: AbTestStateInfo ->
            s.status != CacheAvailability.UPDATING
        }
        // On a key clash the override wins, because `+` lets the right-hand map replace the left's
        // entries.
        return (stateInfo.abTests + localOverrides)[id]
    }

    internal fun getAbTestStateFlow(): Flow<Map<String, AbTest>> = abTestFlow
        .filter { it.status == CacheAvailability.READY }
        .map { it.abTests + localOverrides }
        .distinctUntilChanged { prev, next -> prev.matchesTestsFrom(next) }

    suspend fun getCacheAvailability(): CacheAvailability = abTestFlow.first().status

    suspend fun getCurrentState(): AbTestStateInfo = abTestFlow.first()

    internal suspend fun reset() {
        // Waits out a running update before clearing, so the reset doesn't interleave with it.
        abTestFlow.first { it.status != CacheAvailability.UPDATING }
        localOverrides.clear()
        abTestFlow.emit(AbTestStateInfo.initialState)
    }

    suspend fun setCacheAvailability(status: CacheAvailability) {
        val stateInfo = getCurrentState()
        val newState = AbTestStateInfo(status = status, abTests = stateInfo.abTests)
        setCurrentState(newState)
    }

    suspend fun setCurrentState(state: AbTestStateInfo) {
        abTestFlow.emit(AbTestStateInfo(status = state.status, abTests = state.abTests))
    }

    /**
     * A replay of 1 keeps the latest state, so `first()` returns it without waiting for a new
     * emission.
     */
    private val abTestFlow = MutableSharedFlow<AbTestStateInfo>(1)
        .also { it.tryEmit(AbTestStateInfo.initialState) }
    private val localOverrides = LinkedHashMap<String, AbTest>()

    internal suspend fun clearOverrides() {
        localOverrides.clear()
        triggerStateUpdate()
    }

    internal suspend fun overrideAbTest(id: String, value: AbTest) {
        localOverrides[id] = value
        triggerStateUpdate()
    }

    // Re-emits the current state so collectors pick up changed overrides.
    private suspend fun triggerStateUpdate() {
        setCurrentState(getCurrentState())
    }
}

/**
 * True only when the sizes match and every key here maps to an equal value in `other`. Example:
 * {a=x} against {a=x, b=y} passes the loop but fails the size check.
 */
fun Map<String, AbTest>.matchesTestsFrom(other: Map<String, AbTest>): Boolean {
    if (isNotEmpty()) {
        for ((key, value) in entries) {
            if (other[key] != value) {
                return false
            }
        }
    }
    return size == other.size
}
