/*
 * Holds amounts as strings; dmSavings, partnerSavings, deposit and payback may be null.
 */
package checkout.summary.model

data class SavingsDetails(
    val subtotal: String,
    val dmSavings: Savings?,
    val total: String,
    val partnerSavings: Savings?,
    val deposit: String?,
    val payback: Payback?
) {
}
