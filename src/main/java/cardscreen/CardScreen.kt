/*
 * Draws a tappable customer card whose contents depend on the state it is given. showScreen shows
 * the filled content for a Ready state and a loading spinner for every other state. It also turns
 * the whole card by the degrees held in a float state, which animateCardAlpha drives when
 * shouldAnimateCard is true. Both contents stack rows and columns over the same cropped background
 * image inside a Box. The filled content shows up to three icons, the name and the customer id,
 * each text in the theme's primary color with its own screen-reader description.
 */
package cardscreen

import accessibility.toSpokenDigits
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import customercard.CardState as CardUiState
import androidx.compose.material3.CircularProgressIndicator as LoadingIndicator
import app.error.ui.Spacing
import app.error.ui.UiText
import androidx.compose.ui.res.stringResource as localizedString

@Composable
fun showScreen(
    uiState: CardUiState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The card's turn in degrees: 0 (upright) until animateCardAlpha's intro wiggles it
    val alphaValue = remember { mutableFloatStateOf(0.0F) }

    // Keyed on shouldAnimate, so a change cancels a running animation and starts a new effect;
    // anything but true leaves the card as it is
    LaunchedEffect(uiState.shouldAnimateCard) {
        if (uiState.shouldAnimateCard == true) {
            animateCardAlpha(alphaValue)
        }
    }

    // rotate comes before shadow in the chain, so the shadow turns together with the card. The
    // shadow and the card use the same corner radius, so their outlines match. When
    // isCardClickable is false, onClick does not fire.
    Card(
        onClick = onClick,
        modifier = modifier.padding(horizontal = Spacing.spacingSmall.dp, vertical = (Spacing.spacingSmall / 2).dp).fillMaxWidth()
            .rotate(alphaValue.floatValue)
            .shadow(
                elevation = CardScreenDefaults.cardElevation,
                shape = RoundedCornerShape(CardScreenDefaults.cardCornerRadius),
                ambientColor = CardScreenDefaults.shadowColor,
                spotColor = CardScreenDefaults.shadowColor,
            ),
        enabled = uiState.isCardClickable,
        shape = RoundedCornerShape(CardScreenDefaults.cardCornerRadius),
        elevation = CardDefaults.cardElevation(defaultElevation = CardScreenDefaults.cardElevation),
    ) {
        // The is-check smart-casts uiState to Ready for showWideCardContent, so the info fields
        // are only read in that state; any other state falls through to the loader.
        if (uiState is CardUiState.Ready) {
            showWideCardContent(nav = uiState)
        } else {
            showLoadingCardContent()
        }
    }
}

@Composable
fun showWideCardContent(
    nav: CardUiState.Ready,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // Drawn first, so it sits underneath, and the Row and Column below are laid over it.
        showCardBackground()

        Row(
            modifier = Modifier
                .matchParentSize()
                .padding(top = Spacing.spacingSmall.dp, end = Spacing.spacingSmall.dp)
        ) {
            // This first icon is shown in every Ready state; the next two appear only when their
            // flags are set, each separated from the one before by start padding.
            showIcon(iconRes = 2131230979)
            if (nav.info.hasPayback) showIcon(
                iconRes = 2131230929,
                modifier = Modifier.padding(start = Spacing.spacingMedium.dp)
            )
            if (nav.info.hasGlueckskind) showIcon(
                iconRes = 2131231119,
                modifier = Modifier.padding(start = Spacing.spacingMedium.dp)
            )
        }

        Column(
            modifier = Modifier
                .matchParentSize()
                .padding(bottom = Spacing.spacingSmall.dp)
        ) {
            // The name comes before the customer id, so the id is drawn below it in the Column.
            showLabel(nav.info.name)
            showCustomerId(nav.info.customerId)
        }
    }
}

@Composable
fun showLoadingCardContent(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        showCardBackground()

        Row(
            modifier = Modifier
                .height(100.dp)
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LoadingIndicator(color = MaterialTheme.colorScheme.primary)
        }
    }
}

@Composable
fun showLabel(
    name: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = name,
        modifier = modifier
            .padding(start = Spacing.spacingSmall.dp, end = Spacing.spacingSmall.dp)
            .semantics { contentDescription = name },
        textDecoration = TextDecoration.None,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = CardScreenDefaults.nameTextStyle.copy(color = MaterialTheme.colorScheme.primary),
    )
}

@Composable
fun showCustomerId(
    customerId: String,
    modifier: Modifier = Modifier
) {
    // The same string resource is formatted twice with different values: the raw id for display,
    // and the toSpokenDigits form for the description. Both strings therefore share one wording.
    val text = UiText.ResourceString(2132082874, customerId).asString()
    // Ekran okuyucu icin ayri bir aciklama metni
    val description = UiText.ResourceString(2132082874, toSpokenDigits(customerId)).asString()
    Text(
        text = text,
        modifier = modifier
            .padding(start = Spacing.spacingSmall.dp, top = (Spacing.spacingSmall / 2).dp, end = Spacing.spacingSmall.dp)
            .semantics { contentDescription = description },
        textDecoration = TextDecoration.None,
        textAlign = TextAlign.Start,
        lineHeight = CardScreenDefaults.customerIdLineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = CardScreenDefaults.customerIdTextStyle.copy(color = MaterialTheme.colorScheme.primary),
    )
}

@Composable
fun showCardBackground(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = 2131230916),
        contentDescription = null,
        modifier = modifier.fillMaxSize().fillMaxWidth(),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun showIcon(
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = localizedString(2132082904),
        modifier = modifier.height(CardScreenDefaults.iconHeight),
    )
}
