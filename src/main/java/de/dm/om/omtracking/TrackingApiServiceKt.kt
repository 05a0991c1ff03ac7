/*
 * Switches one tracker from the trackers map on or off, looked up by its ID.
 */
package de.dm.om.omtracking

private const val TAG = "TrackingAPIService"

fun TrackingApiService.setServiceEnabled(
    enabled: Boolean,
    serviceID: TrackingServiceID,
) {
    val service = trackers[serviceID]
    // Disabling an ID that has no tracker is silently ignored through the null-safe call.
    if (service == null && enabled) {
        logger?.warning(
            tag = TAG,
            message = "Tried to enable the service with the ID '$serviceID' which has not been configured yet."
        )
    } else {
        service?.setEnabled(enabled)
    }
}
