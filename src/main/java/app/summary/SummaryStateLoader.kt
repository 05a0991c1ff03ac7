/*
 * Fetches the checkout summary for the view model's store and writes the result into its UI state.
 * On success it stores the summary and hides the error hint. On failure it shows the dialog state
 * carried in the result's value.
 */
package app.summary

import de.dm.meindm.android.error.DmException
import app.result2.DialogState
import checkout.summary.model.Summary
import kotlinx.coroutines.flow.update

object SummaryStateLoader {

    suspend fun CheckoutViewModel.loadSummaryState() {
        val result = getSummaryUseCase.fetchSummary(hintController, storeId)

        if (result.isSuccess) {
            val summary = result.value as Summary?
            uiState.update { it.copy(summary = summary, showErrorHintView = false) }
        }

        if (result.isFailure) {
            val visibleError = result.value as DialogState
            result.error as DmException
            uiState.update { it.copy(visibleError = visibleError) }
        }
    }
}
