/*
 * The payload for a cart event; currency and the list of items default to null when they are
 * omitted.
 */
package de.dm.om.omcustomerengagement.models

data class CartItemInfo(
    val value: Float,
    val currency: String? = null,
    val productId: String,
    val quantity: Int,
    val items: List<CartItem>? = null
)
