package de.dm.om.omtracking.providers.sas

import de.dm.om.omtracking.EventQueue
import de.dm.om.omtracking.TrackingEventData

/**
 * The [SASEventQueue] queues incoming pageviews and tracking events until they are sent
 * in the order they were added.
 *
 * @property onSendPageView The lambda to actually send a queued pageview.
 * @property onSendTrackingEvent The lambda to actually send a queued tracking event.
 */
class SASEventQueue(
  private val onSendPageView: (String) -> Unit,
  private val onSendTrackingEvent: (TrackingEventData) -> Unit,
  onQueueFull: (() -> Unit)? = null,
  maxQueueLength: Int = 100,
) {
  /**
   * An internal queue to hold incoming or recently started events that should be tracked
   */
  private val eventQueue = EventQueue<Any>(maxQueueLength, onQueueFull)

  /**
   * Adds a new pageview
   *
   * @param value The pageview to add
   */
  fun addPageview(value: String) {
    // Pageviews are stored as plain Strings, and that type is how sendAndClearEvents tells them
    // apart from tracking events.
    eventQueue.add(value)
  }

  /**
   * Adds a new AddTrackingEvent
   *
   * @param value The TrackingEventData to add
   */
  fun addTrackingEvent(value: TrackingEventData) {
    eventQueue.add(value)
  }

  /**
   * Clears the eventQueue
   */
  fun clear() {
    eventQueue.clear()
  }

  /**
   * Sends all queued events to the TrackingProvider.
   */
  fun sendAndClearEvents() {
    eventQueue.toList().forEach {
      // Elements that are neither String nor TrackingEventData are skipped without being sent.
      if(it is String){
        onSendPageView(it)
      }else if (it is TrackingEventData){
        onSendTrackingEvent(it)
      }
    }
    // The queue is cleared only after every element has been passed to its send lambda.
    clear()
  }
}
