/*
 * Builds the product-click user action event: its keyword is JSON text holding the show id, the
 * title and product name escaped by JSONObject.quote, and a context of LIVE or ARCHIVE, while the
 * GTIN is passed separately.
 */
package tracking

import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import org.json.JSONObject

data class DmLiveProductClickTrackingEvent(
        val showId: String,
        val showTitle: String,
        val productGtin: String,
        val productName: String,
        val isLive: Boolean
) : UserActionTrackingEvent(
    type = "dmlive_product_clicked",
    keyword = """
        {
        "show_id":"$showId",
        "show_title":${JSONObject.quote(showTitle)},
        "product_name":${JSONObject.quote(productName)},
        "context":"${if (isLive) "LIVE" else "ARCHIVE"}"
        }
        """.trimIndent(),
    gtin = productGtin,
) {

    companion object
}
