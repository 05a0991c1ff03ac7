/*
 * Shows the debug sheet's two token-breaking buttons in a column. Each button gets an action
 * object built from the view model and the current context. The file also offers a long toast
 * helper, and JvmName fixes the class name that Java callers see.
 */
@file:JvmName("DebugSettingsScreen")
package app.auth2

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.debugsettings.DebugSettingsViewModel
import app.error.ui.TextButton
import de.dm.meindm.android.R

/** The debug bottom sheet's settings: break the signed-in account's tokens (AccessTokenKillAction, TokenKillAction). */
@Composable
fun SettingsContent(modifier: Modifier = Modifier, viewModel: DebugSettingsViewModel = viewModel()) {
    val context = LocalContext.current
    // Both buttons share this one bottom spacing modifier.
    val padding = Modifier.padding(bottom = dimensionResource(R.dimen.medium_spacing))
    Column(modifier = modifier) {
        // remember keyed on the view model and context keeps each action object across
        // recompositions and rebuilds it only when one of those two changes.
        TextButton(remember(viewModel, context) { AccessTokenKillAction(viewModel, context) }, R.string.debug_kill_access_token, padding)
        TextButton(remember(viewModel, context) { TokenKillAction(viewModel, context) }, R.string.debug_kill_tokens, padding)
    }
}

fun showToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}
