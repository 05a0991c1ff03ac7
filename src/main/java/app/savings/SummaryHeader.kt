/*
 * Draws a row with a fixed 36 dp decorative image followed by a points line whose wording depends
 * on isExpanded. The leading and trailing strings come from one of two resource pairs, and the
 * middle text is a plural resource for count. All three are handed to PointsLabel.pointsLine,
 * which styles them and builds the spoken label.
 */
package app.savings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object SummaryHeader {

    @Composable
    fun header(
        count: Int,
        isExpanded: Boolean,
        modifier: Modifier = Modifier,
    ) {
        // Container for the whole row
        Row(
            modifier = modifier.padding(horizontal = 22.dp, vertical = dimensionResource(R.dimen.spacing_l)),
            horizontalArrangement = Arrangement.Start
        ) {
            // Image at the leading side
            Image(
                painter = painterResource(R.drawable.ic3_box_order_framed),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.CenterVertically)
            )
            // These are declared without values, so each branch below must assign both exactly
            // once; the compiler rejects any path that leaves one unset.
            val firstPart: String
            val boldPart: String

            if (isExpanded) {
                firstPart = stringResource(R.string.cart_summary_cart_contains_state_expanded)
                boldPart = stringResource(R.string.cart_summary_items_count_state_expanded)
            } else {
                firstPart = stringResource(R.string.cart_summary_cart_contains_state_collapsed)
                boldPart = stringResource(R.string.cart_summary_items_count_state_collapsed)
            }

            // count serves both as the quantity that selects the plural form and as the format
            // argument. In English, for example, 1 picks the "one" form and 5 the "other" form,
            // each with the number filled in.
            PointsLabel.pointsLine(
                modifier = Modifier.padding(start = dimensionResource(R.dimen.spacing_m))
                    .align(Alignment.CenterVertically),
                pointsText = pluralStringResource(R.plurals.summary_item_count_label, count, count),
                start = firstPart,
                end = boldPart
            )

        }
    }

}
