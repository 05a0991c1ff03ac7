/*
 * Lays out a product's total price centred at the top and, only when a total deposit exists, a
 * caption built from that deposit to the right of the price.
 */
package app.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import checkout.summary.model.SummaryProduct
import app.error.ui.PlaceholderText
import app.barcode.TextStylePresets

@Composable
fun ConsentContent(item: SummaryProduct) {
    ConstraintLayout {
        val (title, price) = createRefs()
        val totalPrice = item.totalPrice
        PlaceholderText(
            totalPrice,
            Modifier.constrainAs(title, remember { ConstraintLambda }),
            TextStylePresets.headlineStyle
        )
        val note = item.totalDeposit
        // A null deposit skips the caption entirely, and the price keeps its centred position
        // either way.
        if (note != null) {
            val s = stringResource(2132083089, note)
            PlaceholderText(
                s,
                // placed right after the title, on the same top line
                Modifier.constrainAs(price, remember(title) { AnchorConstraintLambda(title) }),
                TextStylePresets.captionStyle
            )
        }
    }
}
