/*
 * Pairs a Product with an integer quantity for tracking line items.
 */
package de.dm.om.omtracking.models

interface ProductQuantity {
    val product: Product
    val quantity: Int

}
