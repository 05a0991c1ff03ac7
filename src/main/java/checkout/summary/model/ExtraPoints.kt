/*
 * Pairs an extra points total with its coupons, compared by value.
 */
package checkout.summary.model

data class ExtraPoints(
    val total: Int,
    val coupons: ArrayList<SummaryCoupon>
) {
}
