/*
 * Draws a single savings row with a 36 dp icon at the left and a full-width box beside it. The box
 * aligns a fixed text label to its start and the given monetary value to its end. Both texts use
 * the title style and are centered vertically with the icon.
 */
package app.savings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.barcode.TextStylePresets

@Composable
fun SavingsRow(
    savingMonetaryValue: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so any padding it carries sits outside this fixed 22
    // dp horizontal padding and the vertical padding from resources.
    Row(modifier = modifier.padding(horizontal = 22.dp, vertical = dimensionResource(2131166019))) {
        Image(
            painter = painterResource(2131231125),
            contentDescription = null,
            modifier = Modifier.Companion.size(36.dp).align(Alignment.Companion.CenterVertically),
        )
        // fillMaxWidth comes after the start padding, so the box takes all the remaining width and
        // the value ends at the row's far edge.
        Box(
            modifier = Modifier.Companion
                .padding(start = dimensionResource(2131166020))
                .align(Alignment.Companion.CenterVertically)
                .fillMaxWidth(),
        ) {
            Text(
                text = stringResource(2132083104),
                modifier = Modifier.Companion.align(Alignment.Companion.CenterStart),
                style = TextStylePresets.titleStyle,
            )
            Text(
                text = savingMonetaryValue,
                modifier = Modifier.Companion.align(Alignment.Companion.CenterEnd),
                style = TextStylePresets.titleStyle,
            )
        }
    }
}
