/*
 * Serializable body with one barcode string, encoded as a single barcode field.
 */
package de.dm.meindm.android.zalmelia.cart.model

import kotlinx.serialization.Serializable

@Serializable
data class AddProductBody(
    val barcode: String,
)
