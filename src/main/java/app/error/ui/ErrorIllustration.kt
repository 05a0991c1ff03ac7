/*
 * Lays out a full-width, centred error section: optional caller content, then a square
 * illustration, a large headline and an optional subtitle, all in a column whose height comes from
 * the screen height. The caller picks the share of the screen, the amount taken off for anything
 * above it, and whether the texts may wrap.
 */
package app.error.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text as TextLabel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppColors

/**
 * For example, with screenHeightDp 800, heightFraction 0.5 and topOffset 40, the column is 800 ×
 * 0.5 − 40 − 24 = 336dp tall. topOffset is therefore read in dp.
 */
@Composable
fun ShowIllustration(
    heightFraction: Float,
    shouldWrap: Boolean,
    painter: Painter,
    headlineText: String,
    modifier: Modifier = Modifier,
    topOffset: Float = 0f,
    subtitle: String = "",
    content: @Composable () -> Unit = {}
) {
    // Share of the screen height, minus the top offset and a 24dp margin
    val contentHeight = (LocalConfiguration.current.screenHeightDp * heightFraction - topOffset - 24).dp

    // Merging descendants makes accessibility services read the headline and subtitle as one node.
    // The image adds nothing to that node because its contentDescription is null.
    Box(
        modifier
            .fillMaxWidth()
            .background(AppColors.background)
            .semantics(mergeDescendants = true) { },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.height(contentHeight),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The caller's content sits above the padded illustration block, inside the same
            // fixed-height column, so it shares that height.
            content()
            Column(
                modifier = Modifier.padding(dimensionResource(id = 2131166017)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 1:1 aspect ratio together with heightIn keeps the image square, between 40dp
                // and 250dp per side. Crop fills that square and trims whichever dimension of the
                // painter overflows.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .heightIn(min = 40.dp, max = 250.dp),
                    contentScale = ContentScale.Crop
                )
                ContentSpacer()
                // When shouldWrap is false, the headline is not broken across lines.
                TextLabel(
                    text = headlineText,
                    style = MaterialTheme.typography.headlineLarge,
                    textAlign = TextAlign.Center,
                    softWrap = shouldWrap)
                ContentSpacer()

                // An empty subtitle, which is the default, drops both the subtitle text and its
                // trailing spacer.
                if (subtitle.isNotEmpty()) {
                    TextLabel(
                        text = subtitle,
                        style = MaterialTheme.typography.headlineMedium,
                        textAlign = TextAlign.Center,
                        softWrap = shouldWrap
                    )
                    ContentSpacer()
                }
            }
        }
    }

}
