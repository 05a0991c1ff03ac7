/*
 * Both fields default to null, so SavingsOverview() builds an empty overview.
 */
package checkout.summary.model

data class SavingsOverview(
    val savingsTotal: String? = null,
    val paybackOverview: de.dm.meindm.android.zalmelia.checkout.summary.network.model.PaybackOverviewApiModel? = null
) {
}
