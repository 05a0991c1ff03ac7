/*
 * Queueable event carrying an A/B test id, typed as a click.
 */
package de.dm.meindm.android.tracking

private data class AbTestClickEvent(
    val testId: String,
) : QueueableEvent {
    override val eventType = EventType.AbTestClick
}
