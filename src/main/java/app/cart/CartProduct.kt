/*
 * Describes one cart line: gtin, quantity, title, price and optional image and deposit.
 */
package app.cart

data class CartProduct(
    val gtin: String,
    val quantity: Int,
    val totalPrice: String,
    val title: String,
    val imageUrl: String?,
    val totalDeposit: String?,
)
