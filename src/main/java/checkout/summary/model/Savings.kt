package checkout.summary.model

/**
 * equals is still generated over both properties, so this hashCode stays consistent with it.
 */
data class Savings(
    val coupons: ArrayList<SummaryCoupon>,
    val total: String
) {
    // Hash and text representation list the total before the coupons
    override fun hashCode(): Int = total.hashCode() * 31 + coupons.hashCode()

    override fun toString(): String = "Savings(total=$total, coupons=$coupons)"
}
