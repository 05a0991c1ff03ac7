/*
 * Calls trackUserId directly and waits; any exception propagates to the caller unlogged.
 */
package de.dm.om.omcustomerengagement

suspend fun CustomerEngagementService.trackUserIdAction(
    userId: String
) {
    dynamicYieldService.trackUserId(userId = userId)
}
