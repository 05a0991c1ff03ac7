package de.dm.meindm.android.tracking

// Holds information needed to track an event.
data class AnalyticsTrackingEvent(
    // The key of the event to track.
    val eventKey: String,

    // Holds optional params as a part of the event itself.
    var params: Map<String, Any?>

)
