/*
 * Holds the summary screen's raw view-model state and maps it to exactly one screen state. The
 * branches are checked in order, so offline beats every other flag. An uncalculated summary shows
 * as an error even when showErrorHintView is false.
 */
package app.summary

import app.cart.Cart
import app.result2.DialogState
import app.ui.message.UiMessage
import checkout.summary.model.Summary

data class SummaryViewModelState(
    val cart: Cart? = null,
    val isOffline: Boolean = false,
    val summary: Summary? = null,
    val showErrorHintView: Boolean = false,
    val prompt: UiMessage = UiMessage.None,
    val visibleError: DialogState = DialogState.NoError,
    val showThankYouScreen: Boolean = false,
) {

    fun toUiState(): ZalmeLiaSummaryState {
        return when {
            isOffline -> ZalmeLiaSummaryState.OfflineState(prompt, visibleError)
            summary != null && !summary.isCalculated -> ZalmeLiaSummaryState.ErrorState(prompt, visibleError)
            showErrorHintView -> ZalmeLiaSummaryState.ErrorState(prompt, visibleError)
            // Example: with a cart but a null summary, this is LoadingState. A calculated summary
            // with a null cart also lands here as LoadingState.
            cart == null -> ZalmeLiaSummaryState.LoadingState(prompt, visibleError)
            summary == null -> ZalmeLiaSummaryState.LoadingState(prompt, visibleError)
            else -> {
                val savingsDetails = summary.savingsDetails
                // The deposit is null whenever savingsDetails is null, and the ready state
                // receives both values as they are.
                val pendingDeposit = savingsDetails?.deposit
                ZalmeLiaSummaryState.ReadyState(
                    promptState = prompt,
                    visibleErrorState = visibleError,
                    cartId = cart.cartId,
                    products = summary.products,
                    errors = summary.errors,
                    isCalculated = summary.isCalculated,
                    savingsOverview = summary.savingsOverview,
                    totalPrice = summary.totalPrice,
                    savingsDetails = savingsDetails,
                    deposit = pendingDeposit,
                    showThankYouScreen = showThankYouScreen,
                )
            }
        }
    }
}
