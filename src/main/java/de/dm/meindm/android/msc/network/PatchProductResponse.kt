/*
 * Serializable wrapper around a single product, which can be null.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class PatchProductResponse(
    val product: ProductDto?
)
