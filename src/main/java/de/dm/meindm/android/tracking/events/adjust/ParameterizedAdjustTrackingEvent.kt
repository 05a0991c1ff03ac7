/*
 * Base class for Adjust events that carry a show id and a title as parameters. toMap supplies
 * them, and toString prints the class name followed by those pairs.
 */
package de.dm.meindm.android.tracking.events.adjust

abstract class ParameterizedAdjustTrackingEvent(
    private val event: String,
    private val showId: String,
    private val title: String
) : AdjustTrackingEvent(event) {

    override val eventName: String get() = event

    fun toMap(): Map<String, String> {
        // Empty values are dropped. For example, showId "" with title "Sale" yields only
        // title=Sale, which toString shows as "Name (title - Sale)".
        return mapOf(SHOW_ID to showId, TITLE to title).filter { it.value.isNotEmpty() }
    }

    override fun toString(): String {
        return "${this::class.java.simpleName} (${toMap().entries.joinToString {
            "${it.key} - ${it.value}"
        }})"
    }

    companion object {
        private const val SHOW_ID = "showId"
        private const val TITLE = "title"
    }
}
