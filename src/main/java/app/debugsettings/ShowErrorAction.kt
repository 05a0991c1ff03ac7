/*
 * Function object that makes the owner show an error by setting a confirm dialog as visibleError
 * in its viewModelStateFlow.
 */
package app.debugsettings

import app.error.ui.UiText
import app.result2.DialogState
import kotlinx.coroutines.flow.update

class ShowErrorAction(private val owner: DebugSettingsViewModel) : () -> Unit {
    override fun invoke() {
        with(owner) {
            // Title, message and button text all come from string resources. The message gets the
            // fixed format argument "08-15", and both cancel and dismiss run ClearErrorAction on
            // the owner.
            val confirmDialogState = DialogState.ConfirmDialogState(
                UiText.ResourceString(R.string.auth_error_dailogtitle_general),
                UiText.ResourceString(R.string.auth_error_server_login_client_side, "08-15"),
                UiText.ResourceString(android.R.string.ok),
                onCancel = ClearErrorAction(this),
                onDismissRequest = ClearErrorAction(this)
            )
            // update retries the copy if the state changed at the same time, and copy keeps every
            // other field as it was.
            viewModelStateFlow.update { it.copy(visibleError = confirmDialogState) }
        }
    }
}
