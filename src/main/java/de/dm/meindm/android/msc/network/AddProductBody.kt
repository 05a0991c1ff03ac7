/*
 * Payload holding one product id, serialized by kotlinx.serialization as a single string field.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class AddProductBody(val productId: String)
