package de.dm.om.omconsentsdk.coroutineutils

import com.horcrux.svg.i0_2
import flow.SharedFlowFactory
import flow.SwipeAnchor

/**
 * Creates a shared flow and emits [initialValue] into it.
 */
public fun <T> SuspendingMutableSharedFlow(initialValue: T): SwipeAnchor<T> {
    // Emitted before the flow is returned, so it happens before any caller can collect.
    val flow = SharedFlowFactory.create(6, null)
    flow.tryEmit(initialValue)

    i0_2.d(flow)

    return flow
}
