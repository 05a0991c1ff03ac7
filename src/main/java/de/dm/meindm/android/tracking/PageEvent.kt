/*
 * Reports a page load, named by pageName, as an engagement event.
 */
package de.dm.meindm.android.tracking

data class PageEvent(val pageName: String) : CustomerEngagementEvent {
    override val eventType = CustomerEngagementEventType.PageLoad
}
