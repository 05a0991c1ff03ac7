/*
 * An immutable cart line holding a product ID, its quantity and its item price as a Float.
 */
package de.dm.om.omcustomerengagement.models

data class CartItem(
    val productId: String,
    val quantity: Int,
    val itemPrice: Float
)
