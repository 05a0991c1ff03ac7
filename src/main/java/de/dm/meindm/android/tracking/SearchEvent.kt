/*
 * Reports a search with a data string and an optional term.
 */
package de.dm.meindm.android.tracking

data class SearchEvent(val data: String, val term: String?) : CustomerEngagementEvent {
    override val eventType = CustomerEngagementEventType.Search
}
