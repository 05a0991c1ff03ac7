/*
 * Compose building blocks for a Wi-Fi connection screen. WifiHeader draws an icon-and-text row.
 * WifiActions stacks a centered block above a padded primary button that forwards its click to the
 * caller's onClick. The block holds an illustration, highlighted info text and three WifiHeader
 * step rows. Neither composable keeps state, and all of their text comes from string resources.
 */
package wifi

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.error.ui.PlaceholderText
import app.error.ui.Spacing
import de.dm.meindm.android.R
import designsystem.PrimaryButton
import text.highlightText
import theme.AppColors

object CustomerWifiContent {
    /**
     * Icon and title share one row, spaced by the small spacing and vertically centered; the icon
     * has no content description, so screen readers announce only the text.
     */
    @Composable
    internal fun WifiHeader(titleRes: Int, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(Spacing.spacingSmall.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_wifi_customer),
                contentDescription = null,
            )
            PlaceholderText(text = stringResource(titleRes))
        }
    }

    @Composable
    internal fun WifiActions(onClick: () -> Unit, modifier: Modifier = Modifier) {
        Column(modifier = modifier.fillMaxWidth()) {
            // weight(1f) gives this block all height left after the button is measured, keeping
            // the button at the bottom and the content vertically centered above it.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.height(150.dp)
                )
                Spacer(modifier = Modifier.height(Spacing.spacingMedium.dp))
                val infoText = stringResource(R.string.diagnosis_info_text)
                // highlightText receives the full text and the substring to emphasize; the output
                // is capped at three lines.
                Text(
                    text = highlightText(infoText, stringResource(R.string.wifi_info_highlight)),
                    color = AppColors.onSurface,
                    maxLines = 3,
                )
                Spacer(modifier = Modifier.height(48.dp))
                // The outer column centers the step list horizontally while the inner one keeps
                // the three rows start-aligned with small gaps.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(Spacing.spacingSmall.dp)) {
                        WifiHeader(R.string.wifi_step_first)
                        WifiHeader(R.string.wifi_step_second)
                        WifiHeader(R.string.wifi_step_third)
                    }
                }
            }
            PrimaryButton(
                onClick = onClick,
                text = stringResource(R.string.wifi_connect_cta),
                modifier = Modifier.padding(Spacing.spacingSmall.dp),
            )
        }
    }
}
