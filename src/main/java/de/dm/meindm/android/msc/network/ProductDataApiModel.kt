/*
 * Serializable product details where every field defaults to an empty string, so missing JSON keys
 * still decode.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class ProductDataApiModel(
    val title: String = "",
    val imageUrl: String = "",
    val contentFilling: String = "",
    val deposit: String = ""
)
