/*
 * Passes one filter string and item string to dynamicYieldService.trackFilterItemEvent, wrapped in
 * service.runCatchingWithLog, when run inside a CoroutineScope.
 */
package de.dm.om.omcustomerengagement

import kotlinx.coroutines.CoroutineScope

internal class FilterItemEventRunner(
    private val service: CustomerEngagementService,
    private val filter: String,
    private val item: String,
) {
    suspend fun CoroutineScope.run() {
        service.runCatchingWithLog {
            service.dynamicYieldService.trackFilterItemEvent(filter, item)
        }
    }
}
