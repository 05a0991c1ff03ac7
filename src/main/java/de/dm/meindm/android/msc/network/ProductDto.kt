/*
 * Serializable product line whose fields all have defaults, so decoding tolerates missing keys by
 * filling empty strings, zero or null.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class ProductDto(
    val productId: String = "",
    val quantity: Int = 0,
    val singlePrice: String = "",
    val totalPrice: String = "",
    val taxRate: String = "",
    val productData: ProductDataApiModel? = null,
)
