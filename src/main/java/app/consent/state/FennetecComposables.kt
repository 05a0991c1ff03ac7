/*
 * Draws a full-width row with a text label and a switch between two dividers, showing the fennetec
 * reject setting. The composable keeps no state: the whole row is the click target, it reports the
 * inverted `checked` to onChange, and the caller must pass the new value back in as `checked` for
 * the switch to move. Screen readers hear a single switch node carrying the label text.
 */
package app.consent.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.error.ui.PlaceholderText
import de.dm.meindm.android.R
import theme.AppColors
import theme.AppIcons

/**
 * Print/reject fennetec switch component.
 *
 * @param checked whether the switch is on.
 * @param modifier Apply additional modifier to the compose component.
 * @param onChange Callback invoked when the row is toggled.
 */
@Composable
fun FennetecToggleSection(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onChange: ((Boolean) -> Unit)
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Read once and used both as the visible text and as the row's content description, so the
        // two always match.
        val labelToggle = stringResource(id = R.string.toggle_fennetec_reject)
        HorizontalDivider(color = AppColors.divider)
        // toggleable with Role.Switch makes a tap anywhere on the row flip the value, e.g. checked
        // = false calls onChange(true).
        Row(
            modifier = Modifier
                .background(AppColors.variantBackground)
                .toggleable(
                    value = checked,
                    role = Role.Switch,
                    onValueChange = { onChange(!checked) }
                )
                .padding(start = dimensionResource(R.dimen.spacing_16dp), end = dimensionResource(R.dimen.spacing_16dp), top = dimensionResource(R.dimen.spacing_8dp), bottom = dimensionResource(R.dimen.spacing_8dp))
                .semantics(true) {
                    // semantics(true) merges the row's descendants into one node; because the text
                    // and switch below clear their own semantics, the label is spoken once, along
                    // with the role and state from toggleable.
                    contentDescription = labelToggle
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(2f) is the only weight in the row, so the text takes all width the Switch
            // leaves and pushes the switch to the end; its semantics are cleared to avoid a second
            // announcement.
            PlaceholderText(
                text = labelToggle, modifier = Modifier
                    .weight(2f)
                    .padding(end = dimensionResource(R.dimen.spacing_8dp))
                    .clearAndSetSemantics {
                    },
                style = AppIcons.labelTextStyle
            )

            // With onCheckedChange = null the Switch takes no input of its own and only mirrors
            // `checked`; clicks reach onChange through the row.
            Switch(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier.clearAndSetSemantics { },
                colors = SwitchDefaults.colors(
                    uncheckedThumbColor = AppColors.variantBackground,
                    disabledCheckedTrackColor = MaterialTheme.colorScheme.primary,
                    disabledCheckedBorderColor = AppColors.secondary,
                    disabledUncheckedThumbColor = AppColors.divider,
                    disabledUncheckedBorderColor = AppColors.secondary
                )
            )
        }
        // A closing divider matches the one above the row.
        HorizontalDivider(color = AppColors.divider)
    }
}
