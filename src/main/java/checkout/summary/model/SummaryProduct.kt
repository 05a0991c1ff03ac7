/*
 * One product line with string prices; imageUrl and totalDeposit may be null.
 */
package checkout.summary.model

data class SummaryProduct(
    val gtin: String,
    val quantity: Int,
    val singlePrice: String,
    val totalPrice: String,
    val title: String,
    val imageUrl: String?,
    val amountText: String,
    val totalDeposit: String?
) {
}
