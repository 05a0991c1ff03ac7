/*
 * Pairs a coupon title with its value, both held as text.
 */
package checkout.summary.model

data class SummaryCoupon(
    val title: String,
    val value: String
) {
}
