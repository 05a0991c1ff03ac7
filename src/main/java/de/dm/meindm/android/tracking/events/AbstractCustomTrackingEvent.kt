/*
 * Base for custom events whose payload is a flat string map: toMap starts with the event name
 * under the key event, subclasses add their own entries, and toString prints that map.
 */
package de.dm.meindm.android.tracking.events

abstract class AbstractCustomTrackingEvent(private val event: String, val eventOptions: Map<String, Any>? = null) :
    TrackingEvent {
    override val eventName: String
        get() = event

    open fun toMap(): Map<String, String> = mapOf(EVENT_KEY to event)

    override fun toString(): String {
        return javaClass.simpleName + " (" + toMap().entries.joinToString(transform = ::formatEntry) + ")"
    }

    companion object {
        private const val EVENT_KEY = "event"

        private fun formatEntry(entry: Map.Entry<String, String>) =
            "${entry.key} - ${entry.value}"
    }
}
