package app.cart3

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import androidx.compose.material3.CircularProgressIndicator
import app.barcode.TextStylePresets
import app.error.ui.PlaceholderText
import de.dm.meindm.android.R

/**
 * Renders a 125dp pill-shaped quantity stepper: a tappable minus area, a centre that shows the
 * quantity or a spinner, and a tappable plus area. isEnabled sets the border and icon colour, the
 * text style, and the value that goes into each click wrapper. isLoading changes only the centre.
 * Each click wrapper is remembered with isEnabled and its callback as keys, so it is rebuilt only
 * when one of them changes. The two side areas mirror each other, with a 14dp inset on their outer
 * edges.
 */
@Composable
fun QuantityStepper(
    quantity: String,
    isLoading: Boolean,
    isEnabled: Boolean,
    decreaseQuantity: () -> Unit,
    increaseQuantity: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This one colour is used for the border and for both icon tints, so they always change
    // together.
    val borderColor = if (isEnabled) AppColors.active else AppColors.inactive
    // Each side has its own remembered interaction source, and with indication set to null there
    // is no ripple when tapped.
    val decreaseInteraction = remember { MutableInteractionSource() }
    val increaseInteraction = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .width(125.dp)
            .border(
                dimensionResource(R.dimen.input_text_padding_horizontal),
                borderColor,
                RoundedCornerShape(34.dp)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .height(34.dp)
                .weight(0.5f, fill = true)
                .clickable(
                    interactionSource = decreaseInteraction,
                    indication = null,
                    onClick = remember(isEnabled, decreaseQuantity) {
                        ConditionalActionLambda(isEnabled, decreaseQuantity)
                    }
                ),
            contentAlignment = Alignment.CenterStart
        ) {

            val drawableId = R.drawable.ic_remove_button_centered
            val contentDesc = stringResource(R.string.content_description_cuantity_less_button)

            Row {
                // The spacer comes before the icon, which insets it 14dp from the left edge; the
                // plus side puts its spacer after the icon.
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(14.dp))
                Icon(
                    painter = painterResource(id = drawableId),
                    contentDescription = contentDesc,
                    modifier = Modifier.size(14.dp),
                    tint = borderColor
                )
            }
        }

        // While loading, an 18dp spinner takes the place of the number, and the side click
        // handlers stay the same.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = AppColors.inactive
            )
        } else {
            PlaceholderText(
                text = quantity,
                style = if (isEnabled) TextStylePresets.bodyStyle else TextStylePresets.labelStyle
            )
        }

        Box(
            modifier = Modifier
                .height(34.dp)
                .weight(0.5f, fill = true)
                .clickable(
                    interactionSource = increaseInteraction,
                    indication = null,
                    onClick = remember(isEnabled, increaseQuantity) {
                        ConditionalActionLambda2(isEnabled, increaseQuantity)
                    }
                ),
            contentAlignment = Alignment.CenterEnd
        ) {
            val drawableId = R.drawable.ic_add
            val contentDesc = stringResource(R.string.content_description_cuantity_more_button)

            Row {
                Icon(
                    painter = painterResource(id = drawableId),
                    contentDescription = contentDesc,
                    modifier = Modifier.size(14.dp),
                    tint = borderColor
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(14.dp))
            }
        }
    }
}
