/*
 * Holds one generic named event with its string properties and optional options, for queueing
 * until consent is decided.
 */
package de.dm.meindm.android.tracking

internal data class CustomEvent(
    val name: String,
    val properties: Map<String, String>,
    val eventOptions: Map<String, Any?>? = null
) : CustomerEngagementEvent {
    override val eventType = CustomerEngagementEventType.Custom
}
