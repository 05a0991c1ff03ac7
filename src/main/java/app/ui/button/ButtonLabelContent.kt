package app.ui.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import de.dm.meindm.android.R

/**
 * A [Composable] that describes the content of an OutlinedButton
 *
 * @param text Text displayed as the label of the button
 * @param iconRes Optional icon for the button.
 * @param iconColor Dimension resource used to size the icon
 * @param iconTint Dimension resource used to size the icon
 */
@Composable
fun ButtonLabelContent(text: String, iconRes: Int?, iconColor: Int, iconTint: Int) {
    ButtonText(text = text)

    // The image is drawn only when an icon resource is given. With null, only the label is shown,
    // and the icon never gets a content description.
    iconRes?.let {
        Image(
            painterResource(it),
            null,
            Modifier.padding(start = dimensionResource(R.dimen.button_icon_padding))
                .size(dimensionResource(iconColor), dimensionResource(iconTint))
        )
    }
}
