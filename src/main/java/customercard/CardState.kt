/*
 * Models the customer card's display state as either Loading or Ready, both exposing animation and
 * clickability flags; only Ready carries customer information.
 */
package customercard

sealed interface CardState {
    val shouldAnimateCard: Boolean
    val isCardClickable: Boolean

    /**
     * Every field defaults to false, so Loading() is a non-animated, non-clickable placeholder.
     */
    data class Loading(
        override val shouldAnimateCard: Boolean = false,
        override val isCardClickable: Boolean = false,
        val isReady: Boolean = false,
    ) : CardState {
        // For unimportant snapshot-tests
        override fun toString(): String {
            return "Loading(shouldAnimateCard=$shouldAnimateCard, isCardClickable=$isCardClickable, isReady=$isReady)"
        }
    }

    /**
     * The info parameter has no default, so a Ready state always carries customer data.
     */
    data class Ready(
        override val shouldAnimateCard: Boolean,
        override val isCardClickable: Boolean,
        val isReady: Boolean = true,
        val info: CustomerInformation,
    ) : CardState {
        // For unimportant snapshot-tests
        override fun toString(): String {
            return "Ready(shouldAnimateCard=$shouldAnimateCard, isCardClickable=$isCardClickable, isReady=$isReady, info=$info)"
        }
    }
}
