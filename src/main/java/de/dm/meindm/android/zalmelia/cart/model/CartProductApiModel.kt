/*
 * Decodes one cart line with kotlinx.serialization; missing title, image URL or deposit fields
 * become null.
 */
package de.dm.meindm.android.zalmelia.cart.model

import kotlinx.serialization.Serializable

@Serializable
data class CartProductApiModel(
    val gtin: String,
    val quantity: Int,
    val totalPrice: String,
    val title: String? = null,
    val imageUrl: String? = null,
    val totalDeposit: String? = null,
)
