/*
 * Serializable reply pairing a Long cart version with one ProductDto.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class AddProductResponse(val cartVersion: Long, val product: ProductDto)
