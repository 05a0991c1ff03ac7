package app.ui.button

import K0.Modifier
import R0.SolidColorBrush
import X8.StringResources
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import d0.BorderStroke
import m0.CornerShapes
import o1.DimensResources
import v0.ContentColorLocals
import v0.OutlinedButtons
import v0.Texts
import v0.TypographyLocals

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
    iconTint: Int = 2131165274,
    iconColor: Int = 2131165274
) {
    // Resolves the label text from the resource, then passes every other argument through to
    // LabeledButton in the same order.
    LabeledButton(onClickCallback, StringResources.string(textRes), modifier, enabled, filled, iconRes, iconTint, iconColor)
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
    iconTint: Int = 2131165274,
    iconColor: Int = 2131165274
) {
    // The enabled flag only chooses the modifier chain: when true, f_2.c with 1.0f wraps the
    // modifier before f_2.f applies the dimension. The filled flag is what reaches the button's
    // enabled parameter. The border and the label text both take LocalContentColor's accent, so
    // they always match. ButtonLabelContent takes iconColor before iconTint, the reverse of this
    // function's parameter order.
    OutlinedButtons.OutlinedButton(
        onClick = onClickCallback,
        modifier = f_2.f(if (enabled) f_2.c(modifier, 1.0f) else modifier, DimensResources.dimension(2131165273)),
        enabled = filled,
        shape = CornerShapes.rounded(DimensResources.dimension(2131165272)),
        border = BorderStroke(
            DimensResources.dimension(2131165271),
            SolidColorBrush(ContentColorLocals.LocalContentColor.current.accent)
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
    Texts.Text(
        text = text,
        modifier = modifier,
        maxLines = 2,
        style = TypographyLocals.LocalTypography.current.labelStyle.copy(
            color = ContentColorLocals.LocalContentColor.current.accent
        )
    )
}
