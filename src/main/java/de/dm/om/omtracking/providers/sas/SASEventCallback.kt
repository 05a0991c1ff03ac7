package de.dm.om.omtracking.providers.sas

import com.ralnoro.mkt.mobile.sdk.SASCollector

/**
 * Specific callback for delivered sas events.
 *
 * @property cb A callback that is triggered when an event is delivered.
 */
internal class SASEventCallback(val cb: (String) -> Unit) : SASCollector.EventCallback {
    override fun eventDelivered(event: String?) {
        // A null event reaches the callback as an empty string, never null.
        cb(event ?: "")
    }
}
