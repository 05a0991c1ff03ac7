package app.savings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.summary.ZalmeLiaSummaryState.ReadyState
import de.dm.meindm.android.R

/**
 * The totals below the summary's products (written from AnimatedDetailItem's call): collapsed, the
 * total to pay; expanded, the savings details and the deposit. A tap on either calls [onToggle].
 */
@Composable
fun SummaryDetails(uiState: ReadyState, expanded: Boolean, onToggle: () -> Unit) {
    val details = uiState.savingsDetails
    Column(Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(horizontal = dimensionResource(R.dimen.space_20_dp))) {
        if (expanded && details != null) {
            SavingsDetails(
                details, uiState.totalPrice, details.payback, details.dmSavings?.coupons.orEmpty(),
                details.partnerSavings?.coupons.orEmpty(), details.dmSavings?.total, Modifier,
            )
            details.deposit?.let { Text("${stringResource(R.string.label_deposit)} $it") }
        } else {
            TotalPriceRow(uiState.totalPrice, details?.dmSavings?.total, Modifier)
        }
    }
}
