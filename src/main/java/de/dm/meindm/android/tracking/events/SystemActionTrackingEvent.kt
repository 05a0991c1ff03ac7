/*
 * Builds the system_action tracking event: type and the optional keyword and GTIN are added to the
 * inherited string map, while the personalization flag travels as an event option.
 */
package de.dm.meindm.android.tracking.events

open class SystemActionTrackingEvent(
    type: String,
    keyword: String? = null,
    gtin: String? = null,
    useForPersonalization: Boolean = false
) : AbstractCustomTrackingEvent(
    event = EVENT_NAME,
    eventOptions = mapOf(
        "useForPersonalization" to useForPersonalization
    )
) {
    val type: String = type
    val keyword: String? = keyword
    val gtin: String? = gtin
    val useForPersonalization: Boolean = useForPersonalization

    /**
     * The filter applies only to the new map, so a null keyword or gtin is omitted while super's
     * entries pass unchanged; on a key clash these entries override super's.
     */
    override fun toMap(): Map<String, String> = super.toMap() + mapOf(
        TYPE_KEY to type,
        KEYWORD_KEY to (keyword ?: ""),
        GTIN_KEY to (gtin ?: "")
    ).filter { it.value.isNotEmpty() }

    companion object {
        const val EVENT_NAME = "system_action"
        const val TYPE_KEY: String = "type"
        private const val KEYWORD_KEY: String = "keyword"
        private const val GTIN_KEY: String = "gtin"
    }
}
