/*
 * Bundles an event key and string parameters with optional options and a service-ID list.
 */
package de.dm.om.omtracking

data class TrackingEventData (
    val eventKey : String,
    val eventParameters: Map<String, String>,
    val eventOptions : Map<String, Any?>? = null,
    val trackOnly: List<TrackingServiceID>? = null,
    )
