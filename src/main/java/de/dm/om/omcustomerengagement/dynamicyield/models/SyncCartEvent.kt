package de.dm.om.omcustomerengagement.dynamicyield.models

import de.dm.om.omcustomerengagement.models.CartItem

/**
 * Example: items at 2.5 × 2 and 1.0 × 3 sum to 8.0; an empty cart gives 0.
 */
data class SyncCartEvent(
    override val properties: SyncCart
) : DYEvent<SyncCart> {
    override val name = "Sync Cart"

    // Without an explicit value, the cart total is summed from price times quantity.
    constructor(
        value: Float? = null,
        cart: List<CartItem>,
        currency: String? = null
    ) : this(SyncCart(
        value = value ?: cart.fold(0f) { acc, item -> acc + (item.itemPrice * item.quantity) },
        cart = cart,
        currency = currency
    ))
}
