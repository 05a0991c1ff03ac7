package de.dm.om.omtracking.providers.sas

import de.dm.om.omtracking.EventQueue

import java.util.concurrent.atomic.AtomicLong

/**
 * EventQueue that records the timestamp of the latest added element.
 *
 * @param onQueueFull The callback when queue is full.
 *
 */
internal class TimestampedEventQueue <T> (onQueueFull: (() -> Unit)?) : EventQueue<T>(onQueueFull = onQueueFull) {

  /**
   * Field to save timestamp of latest added event
   */
  var lastAddedTimestamp: AtomicLong = AtomicLong(0L)

  /**
   * Override of {@link EventQueue#add} to save timestamp
   *
   * @param element The element that shall be added to the list
   */
  override fun add(element: T): Boolean {
    // The timestamp is set before the add, so it changes even if add returns false.
    lastAddedTimestamp.set(System.currentTimeMillis())
    return super.add(element)
  }

  /**
   * Override of {@link EventQueue#clear} to reset timestamp
   */
  override fun clear(){
    // Zero means nothing has been added since creation or the last clear.
    lastAddedTimestamp.set(0L)
    super.clear()
  }
}
