/*
 * Contract for events DYEventQueue buffers; each only needs to report its EventType.
 */
package de.dm.meindm.android.tracking

internal interface QueueableEvent {
    val eventType: EventType
}
