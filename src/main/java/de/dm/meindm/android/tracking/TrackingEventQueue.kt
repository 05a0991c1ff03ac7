/*
 * Buffers tracking events in a concurrent queue capped at maxQueueLength. When sendAndClearEvents
 * runs, it hands each event to onProcess in insertion order.
 */
package de.dm.meindm.android.tracking

import java.util.concurrent.ConcurrentLinkedQueue

class TrackingEventQueue<T : Any>(
    private val maxQueueLength: Int = 100,
    private val onProcess: (T) -> Unit,
) : ConcurrentLinkedQueue<T>() {
    companion object {
        val TAG = TrackingEventQueue::class.java.simpleName
    }

    override val size: Int
        get() = super.size

    override fun add(element: T): Boolean {
        trackingLogger.debug(TAG, "Adding event to queue: $element")
        // A full queue is emptied and the new element is rejected. With the default of 100, the
        // 101st add drops all events and returns false.
        if (size >= maxQueueLength) {
            trackingLogger.debug(TAG, "Queue is full. Clearing queue")
            clear()
            return false
        }
        return super.add(element)
    }

    override fun clear() {
        trackingLogger.debug(TAG, "Clearing event queue")
        super.clear()
    }

    /**
     * The queue is cleared only after the loop finishes, so an exception from onProcess leaves the
     * events in place.
     */
    fun sendAndClearEvents() {
        forEach {
            trackingLogger.debug(TAG, "Sending event: $it")
            onProcess(it)
        }
        clear()
    }
}
