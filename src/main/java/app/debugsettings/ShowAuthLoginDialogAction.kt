/*
 * Function object that shows the DialogFragmentState dialog for the AUTH_SERVER_LOGIN_CLIENT_SIDE
 * error, tagged "debug".
 */
package app.debugsettings

import android.content.Context
import androidx.fragment.app.FragmentActivity
import auth2.AccountCreationError
import dialog.DialogFragmentState

class ShowAuthLoginDialogAction(private val owner: DebugSettingsViewModel, private val context: Context) : () -> Unit {
    override fun invoke() {
        with(owner) {
            (context as? FragmentActivity)?.let {
                DialogFragmentState.show(
                    activity = it,
                    error = AccountCreationError.AUTH_SERVER_LOGIN_CLIENT_SIDE,
                    tag = "debug"
                )
            }
        }
    }
}
