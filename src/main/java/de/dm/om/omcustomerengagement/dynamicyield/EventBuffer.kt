package de.dm.om.omcustomerengagement.dynamicyield

import de.dm.om.omcustomerengagement.dynamicyield.models.DYPayload

/**
 * A buffer for storing recent [DYPayload] events.
 */
internal class EventBuffer {
    private val buffer = mutableListOf<DYPayload>()

    /**
     * Adds an event to the buffer.
     *
     * @param event The [DYPayload] event to add.
     */
    fun add(event: DYPayload) {
        // At most 100 events are kept. When full, the oldest at index 0 is dropped, so the list
        // stays oldest-first.
        if (buffer.size >= 100) {
            buffer.removeAt(0)
        }
        buffer.add(event)
    }

    /**
     * Clears all events from the buffer.
     */
    fun clear() {
        buffer.clear()
    }

    /**
     * Retrieves a list of all events in the buffer.
     *
     * @return A list of [DYPayload] events.
     */
    fun get(): List<DYPayload> {
        // Returns a copy, so later add or clear calls leave it unchanged.
        return buffer.toList()
    }
}
