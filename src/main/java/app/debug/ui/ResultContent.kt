/*
 * Lays out one debug destination inside a padded column aligned top-start, choosing which
 * composable fills it from the destination value.
 */
package app.debug.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.auth2.SettingsContent
import app.debug.DebugDestination
import app.killswitch3.KillSwitchDialog
import ui.ActionButtonsContent

@Composable
internal fun ResultContent(
    destination: DebugDestination?,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier.padding(dimensionResource(R.dimen.margin_default)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each listed destination maps to exactly one composable; the branches are not combined.
        when (destination) {

            DebugDestination.KILL_SWITCH -> KillSwitchDialog()

            DebugDestination.SETTINGS -> SettingsContent()

            DebugDestination.ACTION_BUTTONS -> ActionButtonsContent()

            else -> {
                Text(text = "Nothing correct selected")
            }
        }
    }
}
