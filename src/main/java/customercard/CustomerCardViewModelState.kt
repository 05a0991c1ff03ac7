/*
 * Converts raw customer fields into a CardState: a blank name yields Loading, otherwise the fields
 * plus a formatted customer-id description form a Ready state.
 */
package customercard

import customerid.CustomerIdFormatter

data class CustomerCardViewModelState(
    val customerName: String,
    val customerId: String,
    val hasPayback: Boolean,
    val hasGlueckskind: Boolean,
    val isCardClickable: Boolean,
    val shouldAnimateCard: Boolean
) {
    fun toCardState(): CardState {
        // A whitespace-only name also counts as blank, and this state's flags are then dropped in
        // favour of Loading's all-false defaults.
        if (customerName.isBlank()) return CardState.Loading()
        val customerIdContentDescription = CustomerIdFormatter.format(customerId)
        val info = CustomerInformation(
            name = customerName,
            customerId = customerId,
            customerIdContentDescription = customerIdContentDescription,
            hasPayback = hasPayback,
            hasGlueckskind = hasGlueckskind
        )
        return CardState.Ready(
            shouldAnimateCard = shouldAnimateCard,
            isCardClickable = isCardClickable,
            info = info
        )
    }
}
