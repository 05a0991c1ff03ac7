/*
 * Decodes three required strings, and any absent key makes kotlinx.serialization decoding fail.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class MobileSelfCheckout(
    val cart: String,
    val product: String,
    val products: String
)
