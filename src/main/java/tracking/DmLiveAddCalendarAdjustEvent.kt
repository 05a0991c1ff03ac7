/*
 * Adjust event with a fixed event token, forwarding showId and title to
 * ParameterizedAdjustTrackingEvent.
 */
package tracking

import de.dm.meindm.android.tracking.events.adjust.ParameterizedAdjustTrackingEvent

data class DmLiveAddCalendarAdjustEvent(
        val showId: String,
        val title: String,
) : ParameterizedAdjustTrackingEvent(
        event = "8ldtcf",
        showId = showId,
        title = title, ) {



    companion object
}
