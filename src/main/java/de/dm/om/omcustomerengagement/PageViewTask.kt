/*
 * Reports the stored page string to dynamicYieldService.trackPageView each time run is called.
 */
package de.dm.om.omcustomerengagement

internal class PageViewTask(
    private val service: CustomerEngagementService,
    private val page: String,
) {
    suspend fun run() {
        service.dynamicYieldService.trackPageView(page)
    }
}
