/*
 * Shows the savings total and payback overview taken from the ready state's savings overview. The
 * view is inset by the given padding at start and end only, with no vertical padding added.
 */
package app.savings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.summary.ZalmeLiaSummaryState

@Composable
fun InfoItem(
    state: ZalmeLiaSummaryState.ReadyState,
    padding: Dp
) {
    val savingsOverview = state.savingsOverview
    val paybackOverview = savingsOverview.paybackOverview
    val savingsTotal = savingsOverview.savingsTotal

    // Display savings details with padding
    ResultDetailsSection.resultDetails(
        savingsTotal,
        paybackOverview,
        Modifier.padding(
            start = padding,
            end = padding
        )
    )
}
