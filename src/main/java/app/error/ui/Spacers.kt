package app.error.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The gap between the blocks of a full-screen dialog (written from ConfirmationDialog's calls). */
@Composable
fun ItemSpacer() {
    Spacer(Modifier.height(Spacing.spacingLarge.dp))
}

/** The gap above a sheet panel's handle (written from ShowContentPanel's call). */
@Composable
fun PanelSpacer() {
    Spacer(Modifier.height(Spacing.spacingSmall.dp))
}

/** The gap between an illustration's image, headline and subtitle (written from ShowIllustration's calls). */
@Composable
fun ContentSpacer() {
    Spacer(Modifier.height(Spacing.spacingLarge.dp))
}
