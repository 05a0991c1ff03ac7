/*
 * Bundles products, nullable errors and details, a required savingsOverview, totalPrice text and
 * isCalculated flag.
 */
package checkout.summary.model

data class Summary(
    val products: ArrayList<SummaryProduct>,
    val errors: java.util.ArrayList<SummaryError>?,
    val savingsOverview: SavingsOverview,
    val savingsDetails: SavingsDetails?,
    val totalPrice: String,
    val isCalculated: Boolean
) {
}
