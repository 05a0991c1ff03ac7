/*
 * Draws a full-width white bar with a plural item-count label at the start and the total price at
 * the end. Both texts sit in one Box, so they are placed by alignment alone and nothing stops them
 * from overlapping if they are long.
 */
package app.cart3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import app.barcode.TextStylePresets
import app.error.ui.PlaceholderText
import de.dm.meindm.android.R

@Composable
fun ItemCountLabel(count: Int, totalPrice: String, modifier: Modifier = Modifier) {
    // The first count picks the plural form and the second fills the format argument; in English,
    // for example, 1 picks the "one" form and 5 picks "other" with 5 put into the text.
    val quantityLabel = LocalContext.current.resources.getQuantityString(
        R.plurals.cart_item_count_label,
        count,
        count
    )
    // This one value pads the start, end and bottom, and the top gets no padding.
    val labelPadding = dimensionResource(R.dimen.cart_item_label_padding_horizontal)

    Box(
        modifier = modifier
            .background(Color.White)
            .defaultMinSize(minHeight = dimensionResource(R.dimen.cart_item_label_padding_vertical))
            .padding(start = labelPadding, end = labelPadding, bottom = labelPadding)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        PlaceholderText(
            text = quantityLabel,
            modifier = Modifier.align(Alignment.CenterStart),
            style = TextStylePresets.monoStyle
        )

        PlaceholderText(
            text = totalPrice,
            modifier = Modifier.align(Alignment.CenterEnd),
            style = TextStylePresets.monoStyle
        )
    }
}
