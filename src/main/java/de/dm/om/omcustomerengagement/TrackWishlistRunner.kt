/*
 * Reports an add-to-wishlist event for the item through the service's runCatchingWithLog.
 */
package de.dm.om.omcustomerengagement

internal suspend fun TrackWishlistRunner(
    service: CustomerEngagementService,
    itemId: String,
    itemName: String,
) {
    service.runCatchingWithLog {
        service.dynamicYieldService.trackAddToWishlistEvent(itemId, itemName)
    }
}
