/*
 * Holds cardEan, basePoints and nullable extraPoints; generated equals compares all three.
 */
package checkout.summary.model

data class Payback(
    val cardEan: String,
    val basePoints: Int,
    val extraPoints: ExtraPoints?
) {
}
