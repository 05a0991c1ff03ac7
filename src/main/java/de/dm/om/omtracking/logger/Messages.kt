/*
 * Shared warning text, logged when the event queue overflows and is cleared.
 */
package de.dm.om.omtracking.logger

const val EVENT_QUEUE_FULL =
    "EventQueue is full, clearing all events. Nothing will be tracked"
