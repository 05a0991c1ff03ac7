/*
 * Builds a column, aligned to the top and start, of two icon buttons. Each button is bound to an
 * action object made from the view model, and the second action also takes the context. Both
 * buttons get the same bottom spacing.
 */
package app.killswitch3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.IconButton

@Composable
fun KillSwitchDialog(
    modifier: Modifier = Modifier,
    viewModel: KillSwitchViewModel = viewModel(),
) {
    // This dimension is read once per composition and reused as the bottom padding for both
    // buttons.
    val mediumPadding = dimensionResource(R.dimen.medium_spacing)
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keyed on viewModel, so the action survives recompositions and is rebuilt only when a
        // different view model is passed in.
        val action = remember(viewModel) { ResetKillSwitchAction(viewModel) }
        IconButton(action, R.string.resetKillSwitchValues, Modifier.padding(bottom = mediumPadding))

        // Keyed on both context and viewModel because the action is built from both.
        val toastAction = remember(context, viewModel) { ShowToastKillSwitchAction(context, viewModel) }
        IconButton(toastAction, R.string.blockedMessage, Modifier.padding(bottom = mediumPadding))
    }
}
