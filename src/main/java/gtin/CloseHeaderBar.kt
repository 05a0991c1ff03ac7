/*
 * Draws a full-width white header strip with one close icon button at its start edge, which calls
 * the given close lambda when tapped.
 */
package gtin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

@Composable
fun CloseHeaderBar(modifier: Modifier = Modifier, close: () -> Unit) {
    // Background comes first, so the white also covers the bottom padding. Padding comes before
    // height, so the strip's total height is the height resource plus the bottom padding.
    Box(modifier
            .background(Color.White)
            .padding(bottom = dimensionResource(2131166019))
            .height(dimensionResource(2131166005))
            .fillMaxWidth()) {
        // The row is centred vertically against the start edge, with 3dp before the icon and 6dp
        // after it.
        Row(
            Modifier
                .padding(start = 3.dp, end = 6.dp)
                .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = close) {
                Icon(painterResource(android.R.drawable.ic_menu_close_clear_cancel), null)
            }
        }
    }
}
