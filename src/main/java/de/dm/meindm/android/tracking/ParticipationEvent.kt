/*
 * Reports A/B test participation by id, with a getter-based event type.
 */
package de.dm.meindm.android.tracking

data class ParticipationEvent(
    val id: String,
) : CustomerEngagementEvent {
    override val eventType: CustomerEngagementEventType
        get() = CustomerEngagementEventType.AbTestParticipation
}
