/*
 * Composable header row: a white, fixed-height, full-width Box with a title at the start and a
 * close icon button at the end that forwards clicks to onIconClick.
 */
package app.savings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.error.ui.PlaceholderText
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.barcode.TextStylePresets
import de.dm.meindm.android.R

@Composable
fun renderActionItem(
    modifier: Modifier = Modifier,
    onIconClick: () -> Unit
) {
    // The same dimension d pads the start and the bottom, while the end uses a fixed 6.dp, so the
    // icon button sits closer to the right edge than the title does to the left.
    val d = dimensionResource(2131166019)
    Box(
        modifier = modifier
            .background(Color.White)
            .padding(start = d, end = 6.dp, bottom = d)
            .height(dimensionResource(2131166005))
            .fillMaxWidth()
    ) {
        val title = stringResource(2132083116)
        // The title's spoken description comes from a separate string resource, so screen readers
        // may hear different text from what is shown.
        val titleDescription = stringResource(2132083117)
        PlaceholderText(
            title,
            Modifier.align(Alignment.CenterStart).semantics { contentDescription = titleDescription },
            TextStylePresets.titleStyle,
        )
        IconButton(
            onClick = onIconClick,
            modifier = Modifier.align(Alignment.CenterEnd),
        ) { Icon(painterResource(R.drawable.ic_close_zalmelia), contentDescription = null) }
    }
}
