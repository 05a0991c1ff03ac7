/*
 * Sealed base type for queued engagement events; each implementation reports its
 * CustomerEngagementEventType.
 */
package de.dm.meindm.android.tracking

internal sealed interface CustomerEngagementEvent {
    val eventType: CustomerEngagementEventType
}
