/*
 * Draws a full-screen confirmation panel with two stacked blocks. The top block holds an icon, a
 * centered title and a description, and the bottom block holds up to two buttons. SpaceBetween
 * pushes the two blocks apart. Callers choose which buttons appear through the texts and callbacks
 * they pass, and the function keeps no state of its own between recompositions.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.error.ui.ItemSpacer
import app.error.ui.PlaceholderText
import app.error.ui.TextButton
import app.ui.button.LabeledButton

/**
 * primaryButtonText has no default and must be passed explicitly, though null hides that button.
 * The secondary button needs both its callback and its text.
 */
@Composable
internal fun ConfirmationDialog(
    onPrimaryButtonClick: () -> Unit,
    title: String,
    description: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
    onSecondaryButtonClick: (() -> Unit)? = null,
    primaryButtonText: String?,
    secondaryButtonText: String? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.surface
) {
    // The caller's modifier comes first in the chain, so any padding it adds sits outside the
    // background colour.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = backgroundColor)
    ) {
        // SpaceBetween pins the text block to the top and the button block to the bottom, with the
        // spare height left between them.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(horizontal = 40.dp)
            ) {
                ItemSpacer()
                // The icon is decorative, so a null contentDescription lets accessibility services
                // skip it. Fit scales it to stay inside the 200 dp square while keeping its aspect
                // ratio.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(200.dp),
                    contentScale = ContentScale.Fit
                )
                ItemSpacer()
                // The title is capped at two lines, while the description below has no line limit.
                PlaceholderText(
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                    align = TextAlign.Center,
                    maxLines = 2
                )
                ItemSpacer()
                PlaceholderText(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    align = TextAlign.Center
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    // horizontal padding taken from a dimension resource
                    .padding(horizontal = dimensionResource(2131166017))
            ) {
                // The primary button appears whenever its text is non-null, whether or not a
                // secondary button is shown.
                if (primaryButtonText != null) TextButton(onClick = onPrimaryButtonClick, buttonText = primaryButtonText)
                // A secondary text without a callback, or a callback without text, shows nothing.
                // The spacer sits inside this branch, so no empty gap is left.
                if (onSecondaryButtonClick != null && secondaryButtonText != null) {
                    ItemSpacer()
                    LabeledButton(
                        onClickCallback = onSecondaryButtonClick,
                        buttonText = secondaryButtonText
                    )
                }
                // This trailing spacer keeps the last button off the bottom edge.
                ItemSpacer()
            }
        }
    }
}
