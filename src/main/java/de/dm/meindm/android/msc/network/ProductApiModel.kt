/*
 * Serializable product entry with a quantity, prices kept as strings, and optional nested product
 * details.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class ProductApiModel(
    val productId: String,
    val quantity: Int,
    val singlePrice: String,
    val totalPrice: String,
    val productData: ProductDataApiModel?
)
