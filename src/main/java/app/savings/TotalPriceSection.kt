/*
 * Renders the amount due as a strong-styled label and amount pair, followed by a caption
 * explaining the total. The caption depends only on whether a savings string is present, so
 * callers pick its wording by passing null, empty or non-empty savings.
 */
package app.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.barcode.TextStylePresets
import app.error.ui.PlaceholderText
import androidx.compose.ui.res.stringResource
import de.dm.meindm.android.R

@Composable
fun TotalPriceRow(
    total: String,
    dmSavings: String?,
    modifier: Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The inner Box fills the width so that the amount can reach the end edge despite the
        // Column's start alignment.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            PlaceholderText(
                stringResource(R.string.total_to_pay),
                modifier = Modifier.align(Alignment.CenterStart),
                style = TextStylePresets.strongStyle
            )
            PlaceholderText(
                text = total,
                modifier = Modifier.align(Alignment.CenterEnd),
                style = TextStylePresets.strongStyle
            )
        }
        // isNullOrEmpty treats null and "" alike, and both choose the standard text. Any other
        // value, even whitespace, selects the savings text. The savings string itself is never
        // displayed here.
        PlaceholderText(
            text = stringResource(if (dmSavings.isNullOrEmpty()) R.string.total_info_standard else R.string.total_info_savings),
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.space_xxs)),
            style = TextStylePresets.captionStyle
        )
    }
}
