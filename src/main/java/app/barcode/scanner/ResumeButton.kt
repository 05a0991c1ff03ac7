/*
 * Shows a full-size column with a rotate icon and a continue label, and tapping it calls
 * resumeCamera. The enabled flag changes only the background, the icon tint and the label style.
 * Clickability does not depend on it, because clickable is passed true.
 */
package app.barcode.scanner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.error.ui.PlaceholderText
import theme.AppColors
import theme.AppIcons
import theme.Dimens
import de.dm.meindm.android.R

/**
 * mergeDescendants joins the icon and label into one accessibility node without adding properties.
 * Because clickable follows padding, the top 24 dp band is not part of the tappable area, although
 * the background still covers it.
 */
@Composable
fun ResumeButton(
    resumeCamera: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier
        .semantics(mergeDescendants = true, properties = remember { EmptySemantics() })
        .then(Modifier.fillMaxSize())
        .background(
            color = if (enabled) AppColors.overlay.copy(alpha = 0.95f) else Color.Transparent,
            shape = RectangleShape,
        )
        .padding(top = 24.dp)
        .clickable(enabled = true, onClick = resumeCamera::invoke),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // The icon is tinted with the overlay colour when enabled and with the theme primary colour
    // otherwise.
    Icon(
        painter = painterResource(R.drawable.ic_rotate_right),
        contentDescription = "",
        modifier = Modifier.size(64.dp),
        tint = if (enabled) AppColors.iconTint else MaterialTheme.colorScheme.primary,
    )
    // The label takes the bold white style over the dark overlay, or the plain text colour on a
    // transparent background.
    PlaceholderText(
        text = stringResource(R.string.scanner_continue),
        modifier = Modifier.padding(16.dp),
        style = if (enabled) enabledStyle else disabledStyle,
    )
}

/**
 * Used when not enabled: the label-style base with the app text colour and label size.
 */
private val disabledStyle = AppIcons.labelStyle.copy(color = AppColors.text, fontSize = Dimens.labelSize)

/**
 * Used when enabled: the overlay label base made white and bold so it stands out on the 95% opaque
 * overlay.
 */
private val enabledStyle = AppIcons.overlayLabelStyle.copy(color = Color.White, fontWeight = FontWeight.Bold)
