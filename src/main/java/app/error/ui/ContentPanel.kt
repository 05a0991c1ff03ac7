/*
 * Draws a panel header: a full-width white column whose only visible mark is a faint bar in the
 * theme's primary colour at 20% opacity, centred below a spacer.
 */
package app.error.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

/**
 * Draws a white full-width panel with a small centred handle near its top (the sheet's title bar
 * and content follow it).
 */
@Composable
fun ShowContentPanel(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(Color.White)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        PanelSpacer()
        // RoundedCornerShape(50) is a percentage, so each corner rounds by half the bar's shorter
        // side and the 36dp-wide bar gets pill-shaped ends. The column aligns its children to the
        // start, but this bar overrides that with its own horizontal centring.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f), RoundedCornerShape(50))
                .size(36.dp, dimensionResource(id = 2131166022))
                .align(Alignment.CenterHorizontally)
        )
    }

}
