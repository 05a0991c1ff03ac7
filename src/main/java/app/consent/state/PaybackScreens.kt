/*
 * Renders a loyalty QR code screen from a single QrCodeState: a gold label that animates to each
 * new token, an optional toggle, a pay button, status icons, and customer and card numbers. The
 * state object is only read here. User actions leave only through the onToggle, onPaybackPayClick
 * and trackPaybackPayButtonVisibility callbacks. An error alert and a progress spinner are layered
 * over the content in the same Box. Icons drop their own semantics so that StatusIndicators can
 * announce them once, as one merged description that matches the icons on screen.
 */
package app.consent.state

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator
import app.error.ui.ShowErrorEventAlert
import app.error.ui.Spacing
import app.error.ui.PlaceholderText
import app.ui.button.IconButton
import app.support.ApplyBrightness as ScreenSetup
import de.dm.meindm.android.R
import theme.AppColors
import theme.AppIcons

/**
 * Draws the main column first and the alert and spinner after it, so the overlays appear above the
 * content; detailsContent, when given, is placed below the details.
 */
@Composable
fun PaybackContent(
    uiState: QrCodeState,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit,
    onPaybackPayClick: () -> Unit = {},
    trackPaybackPayButtonVisibility: (Boolean) -> Unit = {},
    detailsContent: (@Composable () -> Unit)? = null
) {
    val qrCodeData = uiState.qrCodeData
    // ScreenSetup is called with 0f on every composition of this screen.
    ScreenSetup(0f)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier.background(color = AppColors.background),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            QrTokenLabel(qrTokenString = qrCodeData.fennetecUiState.qrTokenString)
            // A blank or empty token hides the toggle, but the label above is still composed with
            // that blank string.
            if (qrCodeData.fennetecUiState.qrTokenString.isNotBlank()) {
                FennetecToggleSection(
                    checked = qrCodeData.fennetecUiState.showToggle,
                    onChange = onToggle
                )
            }
            // The column scrolls only when detailsContent is non-null, which is the case where it
            // can grow past the screen.
            Column(
                // Scrollable when extra details content is shown
                modifier = (
                    if (detailsContent != null) {
                        Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                    } else {
                        modifier.fillMaxWidth()
                    }
                    ).padding(horizontal = Spacing.spacingSmall.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // A null paybackState counts as hidden, so the tracker still receives false for it
                // rather than being skipped.
                val payback = qrCodeData.paybackState
                PayButton(
                    visible = payback != null && payback.showPaybackPayButton,
                    onPaybackPayClick = onPaybackPayClick,
                    trackPaybackPayButtonVisibility = trackPaybackPayButtonVisibility
                )
                DetailsSection(uiState)
                if (detailsContent != null) {
                    Spacer(modifier = modifier.weight(1f))
                    detailsContent()
                }
            }
        }
        // Only the QrCodeWithAlertMessageError subtype carries a message; the safe cast turns
        // every other state into null, so no alert is shown for them.
        val hasError = (uiState as? QrCodeState.QrCodeWithAlertMessageError)?.errorEventAlertMessage
        if (hasError != null) {
            ShowErrorEventAlert(
                errorEventAlertMessage = hasError
            )
        }
        // The spinner is centred over the content rather than replacing it, so the previous data
        // stays visible while updating is true.
        if (uiState.updating) {
            Column(
                modifier = modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}

@Composable
fun PaybackIcon(
    stringRes: Int,
    modifier: Modifier = Modifier
) {
    // The caption gets smallSpacing on the start, end and bottom and no top padding.
    PlaceholderText(
        text = stringResource(id = stringRes),
        style = AppIcons.caption,
        align = TextAlign.Center,
        modifier = modifier.padding(
            start = smallSpacing,
            end = smallSpacing,
            top = 0.dp,
            bottom = smallSpacing
        )
    )
}

@Composable
fun ClearableIcon(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier
) {
    // A null contentDescription together with empty cleared semantics removes the image from the
    // accessibility tree. Without this, screen readers would announce each icon again alongside
    // the merged Row description.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier
            .size(width = iconSize, height = iconSize)
            .clearAndSetSemantics { }
    )
}

@Composable
fun StatusIndicators(modifier: Modifier, showBonus: Boolean, showFlag: Boolean) {
    // Mirrors the icons below in the same order: the card part is always present, and bonus and
    // flag are appended only when shown. With only the bonus shown, this gives "<fennetec>
    // <payback>, <bonus>".
    val contentDescription = buildString {
        append("${stringResource(id = R.string.fennetec)} ${stringResource(id = R.string.payback)}")
        if (showBonus) append(", ${stringResource(id = R.string.bonus)}")
        if (showFlag) append(", ${stringResource(id = R.string.flag)}")
    }
    // mergeDescendants makes the Row a single focus target, and it reads only the built
    // description.
    Row(
        modifier = modifier.semantics(
            mergeDescendants = true
        ) {
            this.contentDescription = contentDescription
        },
        horizontalArrangement = Arrangement.spacedBy(mediumSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The card icon is always drawn, which matches its part of the description that is always
        // present.
        ClearableIcon(iconRes = R.drawable.ic_card)
        if (showBonus) ClearableIcon(iconRes = R.drawable.ic_bonus)
        if (showFlag) ClearableIcon(iconRes = R.drawable.ic_flag)
    }
}

@Composable
fun QrTokenLabel(qrTokenString: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = AppColors.Gold),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        val primaryColor = MaterialTheme.colorScheme.primary
        val onPrimaryColor = MaterialTheme.colorScheme.onPrimary
        // Each change of qrTokenString animates from the old token's content to the new one. The
        // theme colours are read outside the lambda and handed over as their raw packed values
        // converted to Long.
        AnimatedContent(
            targetState = qrTokenString,
            label = "qrCodeLabel"
        ) { token ->
            QrCodeImageContent(primaryColor.value.toLong(), onPrimaryColor.value.toLong())(this, token)
            Text(
                text = token,
                color = primaryColor,
                modifier = Modifier.background(onPrimaryColor)
            )
        }
    }
}

@Composable
fun DetailsSection(uiState: QrCodeState, modifier: Modifier = Modifier) {
    val qrCodeData = uiState.qrCodeData
    // The bonus icon follows showGlueckskindIcon and the flag icon follows showPaybackIcon.
    val showBonus = qrCodeData.showGlueckskindIcon
    val showFlag = qrCodeData.showPaybackIcon

    StatusIndicators(
        modifier = modifier.padding(vertical = dimensionResource(id = R.dimen.status_indicators_padding)),
        showBonus = showBonus,
        showFlag = showFlag
    )

    // The customer row is shown only when customerState is non-null. The visible text is
    // customerId, while screen readers hear the hint filled with customerIdContentDescription.
    qrCodeData.customerState?.let { customerId ->
        LabeledText(
            label = stringResource(id = R.string.customer_id_hint),
            text = customerId.customerId,
            contentDescription = stringResource(
                id = R.string.customer_id_a11y_hint,
                customerId.customerIdContentDescription
            )
        )
    }

    // The card row appears only with a non-null paybackState. It shows paybackCardEan and
    // announces paybackIdContentDescription in its place.
    qrCodeData.paybackState?.let { payback ->
        LabeledText(
            label = stringResource(id = R.string.payback_pay_point_a11y_hint),
            text = payback.paybackCardEan,
            contentDescription = stringResource(
                id = R.string.payback_number_a11y_hint,
                payback.paybackIdContentDescription
            )
        )
    }
}

@Composable
fun PayButton(
    visible: Boolean,
    onPaybackPayClick: () -> Unit,
    trackPaybackPayButtonVisibility: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on visible, the effect runs once on first composition and again only when visible
    // changes. The tracker therefore gets one call per change, including an initial false, and no
    // call on plain recompositions.
    LaunchedEffect(visible) {
        trackPaybackPayButtonVisibility(visible)
    }
    // Nothing is composed when the button is hidden, so it takes up no space in the column.
    if (visible) {
        IconButton(
            textRes = R.string.pay_now,
            onClickCallback = onPaybackPayClick,
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = Spacing.spacingLarge.dp,
                    end = Spacing.spacingLarge.dp,
                    top = Spacing.spacingMedium.dp,
                    bottom = Spacing.spacingXLarge.dp
                ),
            iconRes = R.drawable.qr_icon,
            iconTint = R.dimen.button_icon_size,
            iconColor = R.dimen.button_icon_size
        )
    }
}
