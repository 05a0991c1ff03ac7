package app.ui.button

import K0.Modifier
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import d0.Images
import o1.DimensResources
import o1.PainterResources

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
        Images.Image(
            PainterResources.painter(it),
            null,
            f_2.j(
                e_2.i(Modifier, DimensResources.dimension(2131166019)),
                DimensResources.dimension(iconColor),
                DimensResources.dimension(iconTint)
            )
        )
    }
}
