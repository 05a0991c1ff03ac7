/*
 * Renders the cart total by calling ShowIllustration with a resource fraction, a home icon, the
 * total label, a summary placeholder, and a slot that shows a zero-count ItemCountLabel with the
 * price, followed by the footer.
 */
package app.cart3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.error.ui.ShowIllustration
import de.dm.meindm.android.R

@Composable
fun TotalPriceRow(
    totalPrice: String,
    modifier: Modifier = Modifier,
    fraction: Float = LocalContext.current.resources.getFraction(R.fraction.cart_total_bottom_padding, 1, 1)
) {
    return ShowIllustration(
        fraction,
        false,
        painterResource(id = R.drawable.ic_home_filled_big),
        stringResource(R.string.label_price_total),
        modifier,
        0.0f,
        stringResource(R.string.placeholder_cart_summary),
        { ItemCountLabel(0, totalPrice); renderFooter() }
    )
}
