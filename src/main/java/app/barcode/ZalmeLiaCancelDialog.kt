/*
 * Draws a white, full-width strip as tall as its content, with a circular cancel icon button in
 * its top-start corner and the checkout button centered. Both callbacks pass straight to the
 * buttons, so the composable holds no state of its own.
 */
package app.barcode

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.error.ui.TextButton

/**
 * Lays out one box holding an icon button that calls showCancelZalmeLiaAlertDialog and an app button
 * that calls onCheckoutButtonClick. The checkout button is enabled only while checkoutEnabled is
 * true.
 */
@Composable
fun showCancelZalmeLiaDialog(
    showCancelZalmeLiaAlertDialog: () -> Unit,
    onCheckoutButtonClick: () -> Unit,
    checkoutEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // One dimension resource sets both start and end padding, so the content is inset equally on
    // both sides.
    val horizontalPadding = dimensionResource(2131166021)
    Box(
        modifier.background(Color.White, RectangleShape).fillMaxWidth().wrapContentHeight()
            .padding(start = horizontalPadding, end = horizontalPadding),
    ) {
        // Without an align modifier the icon button sits at the box's top-start corner inside the
        // padding; its size comes from a dimension resource.
        IconButton(onClick = showCancelZalmeLiaAlertDialog, modifier = Modifier.size(dimensionResource(2131165273))) {
            // Icon content of the cancel button
            val shape = CircleShape
            val borderColor = MaterialTheme.colorScheme.primary
            // background comes before border in the chain, so the primary-colored ring is drawn
            // over the 70%-alpha gray fill, and both follow the circle shape.
            Box(
                Modifier.fillMaxSize().background(Color.Gray.copy(alpha = 0.7F), shape)
                    .border(BorderStroke(dimensionResource(2131165271), borderColor), shape),
            ) {
                // The icon keeps a fixed 18 dp inside the resource-sized button, centered, with a
                // string resource as its accessibility description.
                Icon(
                    painterResource(2131230973),
                    stringResource(2132083070),
                    Modifier.align(Alignment.Center).size(18.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
        // Later Box children draw on top, so where the centered checkout button overlaps the icon
        // button it is drawn above it.
        TextButton(onCheckoutButtonClick, 2132083088, Modifier.align(Alignment.Center), 0.7F, false, checkoutEnabled)
    }
}
