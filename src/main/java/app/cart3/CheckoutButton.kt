/*
 * Draws the checkout button: a Material 3 button labelled with the checkout-now string, whose
 * width and text size come from raw floats converted to dp and sp.
 */
package app.cart3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.dm.meindm.android.R

object CheckoutButton {
    @Composable
    fun render(
        width: Float,
        paddingTop: Float,
        textSize: Float,
        onClick: () -> Unit,
        enabled: Boolean,
        modifier: Modifier
    ) {
        // The same onClick goes into both the Button and a clickable modifier that carries the
        // checkout label for accessibility, and enabled gates both. The height is the dimension
        // plus paddingTop, so a 48dp dimension with paddingTop 8 gives 56dp.
        Button(
            onClick,
            modifier = modifier
                .clickable(enabled = enabled, onClickLabel = stringResource(R.string.checkout_now), onClick = onClick)
                .width(width.dp)
                .height(dimensionResource(R.dimen.checkout_button_height) + paddingTop.dp),
            enabled = enabled
        ) {
            Text(
                text = stringResource(R.string.checkout_now),
                fontSize = textSize.sp,
            )
        }
    }
}
