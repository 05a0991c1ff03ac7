/*
 * Immutable pair of a customer id and its description; toUiState builds it only when both are
 * non-blank.
 */
package app.consent.state

data class CustomerState(
    val customerId: String,
    val customerIdContentDescription: String
)
