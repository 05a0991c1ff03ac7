/*
 * Sends the stored cart item list, source string and nullable value to
 * dynamicYieldService.trackSyncCartEvent, without runCatchingWithLog.
 */
package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.models.CartItem

internal class SyncCartEventTask(
    private val service: CustomerEngagementService,
    private val items: List<CartItem>,
    private val source: String,
    private val value: Float?,
) {
    /**
     * A null value is passed on unchanged.
     */
    suspend fun run() {
        service.dynamicYieldService.trackSyncCartEvent(items, source, value)
    }
}
