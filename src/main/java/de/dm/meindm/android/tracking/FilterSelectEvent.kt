/*
 * Carries selected filters as string pairs in a FilterSelect engagement event.
 */
package de.dm.meindm.android.tracking

import kotlin.Pair

data class FilterSelectEvent(val filters: List<Pair<String, String>>) : CustomerEngagementEvent {
    override val eventType = CustomerEngagementEventType.FilterSelect
}
