/*
 * Stores a custom event name and its parameter map, then hands both to
 * dynamicYieldService.trackCustomEvent through service.runCatchingWithLog.
 */
package de.dm.om.omcustomerengagement

import kotlinx.coroutines.CoroutineScope

internal class CustomEventRunner(
    private val service: CustomerEngagementService,
    private val eventName: String,
    private val params: Map<String, Any>,
) {
    suspend fun CoroutineScope.run() {
        service.runCatchingWithLog {
            service.dynamicYieldService.trackCustomEvent(eventName, params)
        }
    }
}
