/*
 * Serializable model pairing a numeric cart version with one cart product and a text total price.
 */
package de.dm.meindm.android.zalmelia.cart.model

import kotlinx.serialization.Serializable

@Serializable
data class AddProductApiModel(
    val cartVersion: Long,
    val product: CartProductApiModel,
    val totalPrice: String,
)
