/*
 * Like AddProductApiModel, but the version and product default to null when missing from input;
 * totalPrice stays required.
 */
package de.dm.meindm.android.zalmelia.cart.model

import kotlinx.serialization.Serializable

@Serializable
data class CartChangeApiModel(
    val cartVersion: Long? = null,
    val product: CartProductApiModel? = null,
    val totalPrice: String,
)
