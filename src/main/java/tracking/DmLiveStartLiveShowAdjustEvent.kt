/*
 * Forwards showId and title with a fixed event token; data-class equality compares just those two.
 */
package tracking

import de.dm.meindm.android.tracking.events.adjust.ParameterizedAdjustTrackingEvent

data class DmLiveStartLiveShowAdjustEvent(
        val showId: String,
        val title: String,
) : ParameterizedAdjustTrackingEvent(
        event = "bgh9k6",
        showId = showId,
        title = title,
) {
   
    companion object
}
