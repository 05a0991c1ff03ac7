/*
 * Models the screen state of a summary as a sealed interface, so a when over it must handle each
 * of the four variants. Every variant carries a prompt message and a dialog state, and only
 * ReadyState adds the cart data: products, optional errors, savings, total price and deposit.
 */
package app.summary

import app.result2.DialogState
import app.ui.message.UiMessage
import checkout.summary.model.SavingsDetails
import checkout.summary.model.SavingsOverview
import checkout.summary.model.SummaryError
import checkout.summary.model.SummaryProduct

sealed interface ZalmeLiaSummaryState {

    val promptState: UiMessage

    val visibleErrorState: DialogState

    data class ErrorState(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
    ) : ZalmeLiaSummaryState

    data class LoadingState(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
    ) : ZalmeLiaSummaryState

    data class OfflineState(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
    ) : ZalmeLiaSummaryState

    /**
     * showThankYouScreen defaults to false when it is not passed, while errors, savingsDetails and
     * deposit may be null.
     */
    data class ReadyState(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
        val cartId: String,
        val products: ArrayList<SummaryProduct>,
        val errors: ArrayList<SummaryError>?,
        val isCalculated: Boolean,
        val savingsOverview: SavingsOverview,
        val totalPrice: String,
        val savingsDetails: SavingsDetails?,
        val deposit: String?,
        val showThankYouScreen: Boolean = false
    ) : ZalmeLiaSummaryState
}
