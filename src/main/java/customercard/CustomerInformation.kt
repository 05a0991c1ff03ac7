/*
 * Immutable bundle of customer fields that a Ready card state displays.
 */
package customercard

data class CustomerInformation(
    val name: String,
    val customerId: String,
    val customerIdContentDescription: String,
    val hasPayback: Boolean,
    val hasGlueckskind: Boolean
)
