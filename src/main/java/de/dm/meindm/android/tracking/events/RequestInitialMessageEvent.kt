/*
 * Tracking event named request_initial_message that sends no extra parameters, only an empty map.
 */
package de.dm.meindm.android.tracking.events

internal class RequestInitialMessageEvent : AbstractCustomTrackingEvent("request_initial_message") {
    override fun toMap(): Map<String, String> = emptyMap()
}
