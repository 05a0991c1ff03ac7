/*
 * Bundles a cart total, its items and an optional currency with a fixed type tag.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

import de.dm.om.omcustomerengagement.models.CartItem

data class SyncCart(
    val value: Float,
    val cart: List<CartItem>,
    val currency: String?
) {
    /**
     * As a body property, data-class equals, hashCode, copy and toString leave this out.
     */
    val dyType = "sync-cart-v1"
}
