package de.dm.om.omconsentsdk.coroutineutils

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Creates a shared flow and emits [initialValue] into it.
 */
public fun <T> SuspendingMutableSharedFlow(initialValue: T): MutableSharedFlow<T> {
    // Emitted before the flow is returned, so it happens before any caller can collect. The last
    // value is replayed, so a collector that starts late still gets the current state.
    val flow = MutableSharedFlow<T>(replay = 1)
    flow.tryEmit(initialValue)

    return flow
}
