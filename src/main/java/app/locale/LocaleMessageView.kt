/*
 * Shows one string resource as body text inside a full-width column with a coloured background.
 */
package app.locale

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.material3.Text
import app.theme.AppTextStyles
import androidx.compose.ui.res.stringResource

@Composable
internal fun LocaleMessageView(@StringRes messageResId: Int, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then these; start and end share the dimension
    // SupportedLocaleItem uses for icon padding, bottom matches that row's outer padding, and top
    // uses its own value.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = 2131099762))
            .padding(
                start = dimensionResource(id = 2131166017),
                top = dimensionResource(id = 2131166015),
                end = dimensionResource(id = 2131166017),
                bottom = dimensionResource(id = 2131166021),
            )
    ) {
        Text(
            text = stringResource(messageResId),
            style = AppTextStyles.body,
        )
    }
}
