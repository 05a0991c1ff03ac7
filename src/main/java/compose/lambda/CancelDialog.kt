package compose.lambda

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.ui.dialog.ConfirmationDialog

object CancelDialog {

    @Composable
    fun ShowCancelDialog(
        onLogin: () -> Unit,
        onCancel: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Confirming the exit calls onLogin, and dismissing calls onCancel.
        ConfirmationDialog(
            onConfirm = onLogin,
            dialogTitle = stringResource(R.string.exit),
            dialogMessage = stringResource(R.string.exit_message),
            icon = R.drawable.broker_account,
            onDismiss = onCancel,
            confirmationButtonText = stringResource(R.string.ok),
            dismissButtonText = stringResource(R.string.cancel),
            dialogModifier = modifier.semantics(mergeDescendants = true) {}
        )
    }

}
