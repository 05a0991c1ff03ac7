/*
 * Holds tracking events in a thread-safe queue until sendAndClearEvents passes each, in insertion
 * order, to onProcess and empties the queue; overflow drops the whole backlog.
 */
package de.dm.meindm.android.tracking

import java.util.concurrent.ConcurrentLinkedQueue

internal class DYEventQueue (private val maxQueueLength: Int = 100, private val onProcess : (QueueableEvent) -> Unit) {
    private val dyEventQueue = ConcurrentLinkedQueue<QueueableEvent>()

    fun add(value: QueueableEvent) {
        trackingLogger.debug(TAG, "Adding event to queue: $value")
        dyEventQueue.add(value)

        // Discard all queued events once the limit is reached
        if(dyEventQueue.size >= maxQueueLength)
            dyEventQueue.clear()
    }

    fun clear() {
        trackingLogger.debug(TAG, "Clearing event queue")
        dyEventQueue.clear()
    }

    fun sendAndClearEvents() {
        dyEventQueue.toList().forEach { event ->
            trackingLogger.debug(TAG, "Sending event: $event")
            onProcess(event)
        }

        clear()
    }

    companion object {
        val TAG = DYEventQueue::class.java.simpleName
    }
}
