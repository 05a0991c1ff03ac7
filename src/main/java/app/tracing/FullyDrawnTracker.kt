/*
 * Measures the time from startTracking to logFullyDrawn for each tracking id, and logs it together
 * with a fully-drawn event entry.
 */
package app.tracing

import app.logging.AppLogger
import app.logging.LogEntry

class FullyDrawnTracker {
    companion object {
        private const val FULLY_DRAWN = "fullyDrawn"
    }

    private val pendingEntries = mutableMapOf<String, PerformanceTrackingData>()

    fun startTracking(trackingId: String, description: String, timeNow: Long) {
        // A repeated id overwrites the earlier start time.
        pendingEntries[trackingId] = PerformanceTrackingData(
            FULLY_DRAWN,
            description,
            timeNow,
        )
    }

    fun logFullyDrawn(timeNow: Long, trackingId: String) {
        val data = pendingEntries[trackingId]
        if (data != null) {
            // A start of 1000 and a timeNow of 1350 give 350 ms.
            val duration = timeNow - data.startTime
            AppLogger.logError(
                "a",
                "fullyDrawn - ${data.description} took $duration ms",
                entry = LogEntry.FullyDrawnEvent(data.description, duration)
            )
        }
        // The id is removed even when it is unknown, so each id logs at most once per start.
        pendingEntries.remove(trackingId)
    }
}
