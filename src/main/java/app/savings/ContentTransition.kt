/*
 * Chooses between the collapsed and expanded savings views based on isExpanded. Both views get an
 * onClick that flips the shared expanded state, so clicking either one switches to the other. The
 * collapsed view goes through showError, and the expanded view shows total and deposit coupons,
 * payback and the full details.
 */
package app.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.summary.ZalmeLiaSummaryState
import kotlin.collections.emptyList

@Composable
fun ContentTransition(
    state: ZalmeLiaSummaryState.ReadyState,
    expanded: MutableState<Boolean>,
    isExpanded: Boolean
) {
    val expand = isExpanded
    if (!expand) {
        val errors = state.errors

        // True when there are no errors, whether the list is null or empty.
        val shouldPerformAction = errors == null || errors.isEmpty()

        LoginState.showError(
            onClick = { expanded.value = !expanded.value },
            promptState = state.promptState,
            title = state.title,
            onAction = null,
            shouldPerformAction = shouldPerformAction
        )
    } else {
        val savingsDetails = state.savingsDetails
        // When expanded but savingsDetails is null, this composable renders nothing.
        if (savingsDetails != null) {
            val total = savingsDetails.total
            // A missing total or deposit falls back to an empty coupon list, so showDetails always
            // receives non-null coupon lists.
            val totalCoupons = if (total != null) total.coupons else emptyList()
            val details = state.savingsDetails
            val deposit = details.deposit
            val depositCoupons = if (deposit != null) deposit.coupons else emptyList()
            val totalPayback = details.payback

            LoginState.showDetails(
                couponsTotal = totalCoupons,
                couponsDeposit = depositCoupons,
                payback = totalPayback,
                onClick = { expanded.value = !expanded.value },
                promptState = state.promptState,
                details = savingsDetails,
                title = state.title,
                onAction = null
            )
        }
    }
}
