package compose.lambda

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.ui.dialog.ConfirmationDialog

object LoginDialog {

    @Composable
    fun ShowLoginDialog(
        onLogin: () -> Unit,
        onCancel: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // onLogin is passed as the confirm action and onCancel as the dismiss action.
        ConfirmationDialog(
            onConfirm = onLogin,
            dialogTitle = stringResource(R.string.log_in),
            dialogMessage = stringResource(R.string.log_in_message),
            icon = R.drawable.broker_account,
            onDismiss = onCancel,
            confirmationButtonText = stringResource(R.string.username_password_login_button),
            dismissButtonText = stringResource(R.string.log_in_cancel),
            dialogModifier = modifier.semantics(mergeDescendants = true) {}
        )
    }

}
