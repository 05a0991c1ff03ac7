/*
 * Builds the dmlive_show_started event, whose keyword is JSON text with the show id, the title
 * escaped by JSONObject.quote, and a context, so isLive = false gives "context":"ARCHIVE".
 */
package tracking

import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import org.json.JSONObject

data class DmLiveShowStartedUserActionTrackingEvent(
        val showId: String,
        val showTitle: String,
        val isLive: Boolean
) : UserActionTrackingEvent(
    type = "dmlive_show_started",
    keyword = """
        {
        "show_id":"$showId",
        "show_title":${JSONObject.quote(showTitle)},
        "context":"${if (isLive) "LIVE" else "ARCHIVE"}"
        }
        """.trimIndent()
) {

    companion object
}
