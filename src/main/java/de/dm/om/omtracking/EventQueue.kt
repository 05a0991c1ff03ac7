package de.dm.om.omtracking

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * An event queue based on a ConcurrentLinkedQueue class.
 * This class is thread-safe!
 * If the maximum queue length is reached a callback is called and the queue gets cleared.
 */
internal open class EventQueue<T>(
    private val maxQueueLength: Int = 100,
    private val onQueueFull: (() -> Unit)? = null) : ConcurrentLinkedQueue<T>() {

    /**
     * Synchronized so check, callback and clear cannot interleave with another add.
     */
    @Synchronized
    override fun add(element: T): Boolean {
        // When full, the queue is cleared after the callback, so only the new element remains.
        if (this.size >= this.maxQueueLength) {
            this.onQueueFull?.invoke()
            super.clear()
        }
        return super.add(element)
    }

    override val size: Int
        get() {
            return super.size
        }

}
