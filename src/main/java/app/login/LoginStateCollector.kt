/*
 * Applies each LoginUiState from the login view model to LoginActivity by launching the
 * authorization intent, showing an error or finishing the activity.
 */
package app.login

import app.logging.AppLogger
import de.dm.meindm.android.login.LoginActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LoginStateCollector(private val activity: LoginActivity) : FlowCollector<LoginUiState> {

	override suspend fun emit(value: LoginUiState) {
		when (value) {
			is LoginUiState.StartCustomTabForLogin -> {
				activity.loginLauncher.launch(value.authIntent)
				// The intent is cleared from the view model's state as soon as it has been handed
				// to the launcher.
				activity.viewModel.mutableState.update { it.copy(authIntent = null) }
			}
			is LoginUiState.ShowError -> activity.onError(value.loginError, value.originalException)
			is LoginUiState.FinishActivity -> {
				// A finish with neither success nor an error counts as a cancel, while a finish
				// carrying an error keeps the activity open and shows it.
				if (value.success) {
					AppLogger.i(LoginActivity.TAG, "Login flow succeeded")
					activity.finish()
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
				} else if (value.loginError == null) {
					AppLogger.i(LoginActivity.TAG, "Login flow canceled")
					activity.finish()
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
				} else {
					activity.onError(value.loginError, null)
				}
			}
			// Nothing to do while the login is running.
			is LoginUiState.Running -> Unit
		}
	}
}
