/*
 * Serializable cart: identifier, total item count, total price as text, and its product list.
 */
package de.dm.meindm.android.zalmelia.cart.model

import kotlinx.serialization.Serializable

@Serializable
data class CartApiModel(
    val cartId: String,
    val totalQuantity: Int,
    val totalPrice: String,
    val products: List<CartProductApiModel>,
)
