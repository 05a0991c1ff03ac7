/*
 * Declares the contract that every tracking event exposes an event name.
 */
package de.dm.meindm.android.tracking.events

interface TrackingEvent {
    val eventName: String
}
