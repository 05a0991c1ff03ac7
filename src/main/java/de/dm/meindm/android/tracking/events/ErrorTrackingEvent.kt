/*
 * Error events sent as alertview, carrying the error group and cause under the error_prefix and
 * error_suffix keys after the base event entry.
 */
package de.dm.meindm.android.tracking.events

data class ErrorTrackingEvent(
    val group: String,
    val cause: String,
) : AbstractCustomTrackingEvent(EVENT_NAME) {
    override fun toMap() = super.toMap() + mapOf(
        GROUP_KEY to group,
        CAUSE_KEY to cause,
    )

    override fun toString(): String {
        return "ErrorTrackingEvent(group=$group, cause=$cause)"
    }

    companion object {
        const val EVENT_NAME = "alertview"
        const val GROUP_KEY = "error_prefix"
        const val CAUSE_KEY = "error_suffix"
    }
}
