/*
 * Defines Adjust events whose event name is the token passed to the constructor. LoginEvent and
 * LoginSuccessEvent are fixed instances, and subclasses can add parameters.
 */
package de.dm.meindm.android.tracking.events.adjust

import de.dm.meindm.android.tracking.events.TrackingEvent

open class AdjustTrackingEvent(
    val name: String
) : TrackingEvent {

    override val eventName: String
        get() = name

    object LoginEvent : AdjustTrackingEvent(ADJUST_LOGIN_EVENT_TOKEN)

    object LoginSuccessEvent : AdjustTrackingEvent(ADJUST_LOGIN_SUCCESS_EVENT_TOKEN)

    companion object {
        private const val ADJUST_LOGIN_EVENT_TOKEN = "ku4bw1"
        private const val ADJUST_LOGIN_SUCCESS_EVENT_TOKEN = "c4txwh"
    }
}
