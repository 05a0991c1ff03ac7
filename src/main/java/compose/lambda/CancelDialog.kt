/*
 * Shows a confirmation dialog built from the exit title and message strings and the broker_account
 * icon. Its OK button calls onLogin and its Cancel button calls onCancel.
 */
package compose.lambda

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.ui.dialog.ConfirmationDialog
import de.dm.meindm.android.R

object CancelDialog {

    @Composable
    fun ShowCancelDialog(
        onLogin: () -> Unit,
        onCancel: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Merging descendants makes accessibility services read the dialog's children as one node.
        // The empty block adds no extra semantics properties.
        ConfirmationDialog(
            onPrimaryButtonClick = onLogin,
            title = stringResource(R.string.exit),
            description = stringResource(R.string.exit_message),
            iconRes = R.drawable.broker_account,
            onSecondaryButtonClick = onCancel,
            primaryButtonText = stringResource(R.string.ok),
            secondaryButtonText = stringResource(R.string.cancel),
            modifier = modifier.semantics(mergeDescendants = true) {}
        )
    }

}
