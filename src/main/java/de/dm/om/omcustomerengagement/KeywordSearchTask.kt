/*
 * Sends the stored keyword to dynamicYieldService.trackKeywordSearchEvent directly, without
 * runCatchingWithLog.
 */
package de.dm.om.omcustomerengagement

internal class KeywordSearchTask(
    private val service: CustomerEngagementService,
    private val keyword: String,
) {
    suspend fun run() {
        service.dynamicYieldService.trackKeywordSearchEvent(keyword)
    }
}
