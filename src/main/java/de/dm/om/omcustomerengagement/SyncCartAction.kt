/*
 * Suspending cart sync on the service that, unlike trackSyncCartEvent, waits for the event to
 * finish and logs failures.
 */
package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.models.CartItem

/**
 * Synchronize the cart content.
 */
suspend fun CustomerEngagementService.syncCartAction(
    cart: List<CartItem>,
    currency: String? = null,
    value: Float? = null
) {
    runCatchingWithLog {
        dynamicYieldService.trackSyncCartEvent(cart, currency, value)
    }
}
