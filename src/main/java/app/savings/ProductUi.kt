/*
 * Lays out a product row. ProductHeader draws a white, full-width box holding the product image
 * followed by ProductItem. ProductItem stacks the title above a line that has the amount text at
 * the start and consent content at the end. Vertical spacing comes from dimension resources, so
 * the header and the amount line share the inner vertical padding value.
 */
package app.savings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import de.dm.meindm.android.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.barcode.TextStylePresets
import app.cart3.ImageContent
import app.error.ui.PlaceholderText
import checkout.summary.model.SummaryProduct

@Composable
fun ProductItem(product: SummaryProduct, modifier: Modifier) {
    // This outer vertical padding is used both above the title and below the amount line, which
    // gives the column equal top and bottom spacing.
    val p = dimensionResource(R.dimen.item_vertical_padding)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PlaceholderText(
            text = product.title,
            modifier = Modifier.wrapContentHeight(Alignment.Top).padding(top = p),
            style = TextStylePresets.headlineStyle
        )
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.item_inner_vertical_padding), bottom = p)
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            PlaceholderText(
                text = product.amountText,
                modifier = Modifier.align(Alignment.CenterStart),
                style = TextStylePresets.captionStyle
            )
            // Both children align within one Box, so the amount and the consent content share a
            // line, pinned to opposite ends and centred vertically.
            ConstraintLayout(modifier = Modifier.align(Alignment.CenterEnd)) {
                ConsentContent(product)
            }
        }
    }
}

@Composable
fun ProductHeader(product: SummaryProduct, modifier: Modifier = Modifier) {
    // mergeDescendants makes accessibility services treat the image and texts as a single node.
    Box(
        modifier = modifier
            .background(Color.White, RectangleShape)
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = dimensionResource(R.dimen.item_inner_vertical_padding))
            .semantics(mergeDescendants = true) { },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ImageContent.renderImage(product.imageUrl)
            // The 74 dp minimum height keeps the text column at least that tall even when the
            // title and amount are short, while the width stays unconstrained.
            ProductItem(product, Modifier.defaultMinSize(Dp.Unspecified, 74.dp))
        }
    }
}
