/*
 * Immutable record of a tracked event's type, description and start time.
 */
package app.tracing

data class PerformanceTrackingData(
    val type: String,
    val description: String,
    val startTime: Long,
)
