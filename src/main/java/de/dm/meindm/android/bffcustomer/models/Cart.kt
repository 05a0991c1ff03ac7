/*
 * Serializable model that carries only a cart identifier, with no other cart data.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class Cart(
    val cartId: String
)
