package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.dm.meindm.android.R

/**
 * A [Composable] that displays an outlined button whose label is read from a string resource.
 *
 * @param onClickCallback Callback when the button is pressed
 * @param textRes String resource of the button label
 * @param modifier Modifiers to apply to the compose function
 * @param enabled Optional boolean to make the button fill the available width
 * @param filled Optional boolean if button should be enabled
 * @param iconRes Optional icon for the button.
 * @param iconTint Dimension resource used to size the icon
 * @param iconColor Dimension resource used to size the icon
 */
@Composable
fun IconButton(
    onClickCallback: () -> Unit,
    textRes: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    filled: Boolean = true,
    iconRes: Int? = null,
    iconTint: Int = R.dimen.button_icon_size,
    iconColor: Int = R.dimen.button_icon_size
) {
    // Resolves the label text from the resource, then passes every other argument through to
    // LabeledButton in the same order.
    LabeledButton(onClickCallback, stringResource(textRes), modifier, enabled, filled, iconRes, iconTint, iconColor)
}

/**
 * A [Composable] that displays an outlined button with a text label and an optional icon.
 *
 * @param buttonText Text of the button label
 * @param onClickCallback Callback when the button is pressed
 * @param modifier Modifiers to apply to the compose function
 * @param enabled Optional boolean to make the button fill the available width
 * @param filled Optional boolean if button should be enabled
 * @param iconRes Optional icon for the button.
 * @param iconTint Dimension resource used to size the icon
 * @param iconColor Dimension resource used to size the icon
 */
@Composable
fun LabeledButton(
    onClickCallback: () -> Unit,
    buttonText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    filled: Boolean = true,
    iconRes: Int? = null,
    iconTint: Int = R.dimen.button_icon_size,
    iconColor: Int = R.dimen.button_icon_size
) {
    // The enabled flag only chooses the modifier chain: when true, f_2.c with 1.0f wraps the
    // modifier before f_2.f applies the dimension. The filled flag is what reaches the button's
    // enabled parameter. The border and the label text both take LocalContentColor's accent, so
    // they always match. ButtonLabelContent takes iconColor before iconTint, the reverse of this
    // function's parameter order.
    OutlinedButton(
        onClick = onClickCallback,
        modifier = (if (enabled) modifier.fillMaxWidth(1.0f) else modifier).height(dimensionResource(R.dimen.button_height)),
        enabled = filled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius)),
        border = BorderStroke(
            dimensionResource(R.dimen.button_border_width),
            SolidColor(LocalContentColor.current)
        ),
        content = { ButtonLabelContent(buttonText, iconRes, iconColor, iconTint) }
    )
}

/**
 * A [Composable] that displays a button text label.
 *
 * @param modifier Modifiers to apply to the compose function
 * @param text Text of the label, limited to two lines
 */
@Composable
fun ButtonText(modifier: Modifier = Modifier, text: String) {
    // Labels longer than two lines are cut off. The text colour is set on a copy of labelStyle,
    // which replaces the style's own colour.
    Text(
        text = text,
        modifier = modifier,
        maxLines = 2,
        style = MaterialTheme.typography.labelLarge.copy(
            color = LocalContentColor.current
        )
    )
}
