/*
 * Forwards the stored click id to dynamicYieldService.trackClick each time run is called.
 */
package de.dm.om.omcustomerengagement

internal class ClickTask(
    private val service: CustomerEngagementService,
    private val clickId: String,
) {
    suspend fun run() {
        service.dynamicYieldService.trackClick(clickId)
    }
}
