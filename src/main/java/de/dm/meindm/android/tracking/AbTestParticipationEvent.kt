/*
 * Queueable event pairing an A/B test id with a variant.
 */
package de.dm.meindm.android.tracking

private data class AbTestParticipationEvent(
    val testId: String,
    val variant: String,
) : QueueableEvent {
    override val eventType = EventType.AbTestParticipation
}
