package app.summary

import app.result2.DialogState
import app.ui.message.UiMessage
import checkout.summary.model.SavingsDetails
import checkout.summary.model.SavingsOverview

/**
 * Every state carries a prompt and a dialog state, so the UI can read both without checking which
 * state it has.
 */
sealed interface ZalmeLiaSummaryState {

    val promptState: UiMessage

    val visibleErrorState: DialogState

    data class Error(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
    ) : ZalmeLiaSummaryState

    data class Loading(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
    ) : ZalmeLiaSummaryState

    data class Offline(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
    ) : ZalmeLiaSummaryState

    /**
     * Holds the summary data. Errors, savingsDetails and deposit may be null, and
     * showThankYouScreen is false unless set.
     */
    data class Ready(
        override val promptState: UiMessage,
        override val visibleErrorState: DialogState,
        val cartId: String,
        val products: ArrayList<ZalmeLiaDocumentsNetwork.Product>,
        val errors: ArrayList<ZalmeLiaDocumentsNetwork.Errors>?,
        val isCalculated: Boolean,
        val savingsOverview: SavingsOverview,
        val totalPrice: String,
        val savingsDetails: SavingsDetails?,
        val deposit: String?,
        val showThankYouScreen: Boolean = false
    ) : ZalmeLiaSummaryState
}
