/*
 * Builds the row from resources looked up on each composition. The click callback is wrapped in a
 * remembered lambda so that the row reports its own config. The optional check mark sits in a
 * nested row that takes the remaining width.
 */
package app.locale

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.tenant2.TenantConfig
import androidx.compose.material3.Text
import app.theme.AppTextStyles
import androidx.compose.ui.res.stringResource

/**
 * One row per supported locale: flag and country name, with a trailing check mark when enabled.
 * Tapping passes this config to onSupportedLocaleClick.
 */
@Composable
fun SupportedLocaleItem(
    supportedLocale: TenantConfig,
    onSupportedLocaleClick: (TenantConfig) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    val outerPadding = dimensionResource(id = 2131166021)
    val iconPadding = dimensionResource(id = 2131166017)
    // Keyed on both the callback and the config, so a new lambda is made only when either changes,
    // and a reused row never reports a stale config.
    val onClickLambda = remember(onSupportedLocaleClick, supportedLocale) {
        { onSupportedLocaleClick(supportedLocale) }
    }
    // Padding comes before clickable, so the padded margin is not part of the click target, while
    // the white background still covers it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(outerPadding)
            .clickable(onClick = onClickLambda),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Flag and check mark have no content description, so only the country name text labels
        // the row for accessibility services.
        Image(
            painter = painterResource(id = supportedLocale.flagResId),
            contentDescription = null,
            modifier = Modifier.padding(start = iconPadding, end = iconPadding)
        )
        Column(modifier = Modifier) {
            // Most tenants' titleResId holds their configuration's raw resource (app/tenant2), so
            // the row shows the country's name (hintResId), as the country selection does.
            Text(
                text = stringResource(supportedLocale.hintResId),
                style = AppTextStyles.title.copy(color = MaterialTheme.colorScheme.primary)
            )
        }
        // Check mark shown at the end of the row.
        if (enabled) {
            // With no weights, this last child gets the width left after flag and name, and
            // fillMaxWidth with Arrangement.End puts the check mark at the row's end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Fixed at 30 by 30 dp and tinted with the theme's primary colour, like the title.
                Image(
                    painter = painterResource(id = 2131230963),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = iconPadding, end = iconPadding)
                        .size(30.dp, 30.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
            }
        }
    }
}
