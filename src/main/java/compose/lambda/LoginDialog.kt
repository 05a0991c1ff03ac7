/*
 * Shows a login confirmation dialog whose primary button calls onLogin and whose secondary button
 * calls onCancel. It uses the same dialog, icon and accessibility merging as the exit dialog, with
 * different strings.
 */
package compose.lambda

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.ui.dialog.ConfirmationDialog
import de.dm.meindm.android.R

object LoginDialog {

    @Composable
    fun ShowLoginDialog(
        onLogin: () -> Unit,
        onCancel: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Apart from the title, description and button texts, every argument here matches
        // ShowCancelDialog. Changes to either dialog's layout may need to be made in both places.
        ConfirmationDialog(
            onPrimaryButtonClick = onLogin,
            title = stringResource(R.string.log_in),
            description = stringResource(R.string.log_in_message),
            iconRes = R.drawable.broker_account,
            onSecondaryButtonClick = onCancel,
            primaryButtonText = stringResource(R.string.username_password_login_button),
            secondaryButtonText = stringResource(R.string.log_in_cancel),
            modifier = modifier.semantics(mergeDescendants = true) {}
        )
    }

}
