/*
 * Shows the empty-cart message as a padded row, with a 50dp illustration on the left and a caption
 * beside it, both centred vertically.
 */
package app.cart3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import app.barcode.TextStylePresets
import app.error.ui.PlaceholderText
import de.dm.meindm.android.R

@Composable
fun EmptyCartView(modifier: Modifier? = null) {
    Row(
        modifier = (modifier ?: Modifier).padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.empty_cart),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .align(Alignment.CenterVertically)
        )

        PlaceholderText(
            text = stringResource(R.string.empty_cart),
            modifier = Modifier.padding(horizontal = 10.dp),
            style = TextStylePresets.captionStyle
        )
    }
}
