/*
 * Holds a cart snapshot: id, totals, product lines and an optional multi-scan gtin.
 */
package app.cart

data class Cart(
    val cartId: String,
    val totalPrice: String,
    val totalQuantity: Int,
    val products: List<CartProduct>,
    val gtinForMultiScanDialog: String?,
)
