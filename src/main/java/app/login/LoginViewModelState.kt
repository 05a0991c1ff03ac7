/*
 * Holds the login screen's state and reduces it to a single LoginUiState for display.
 */
package app.login

import android.content.Intent
import errors.ErrorEvent

data class LoginViewModelState(
    val authIntent: Intent? = null,
    val loginError: ErrorEvent? = null,
    val originalException: Throwable? = null,
    val finished: Boolean = false,
    val success: Boolean = false
) {
    /**
     * Checks authIntent, then finished, then loginError; for example finished=true, success=false
     * with an error gives FinishActivity(false, error), not ShowError.
     */
    fun toViewState(): LoginUiState {
        return authIntent?.let {
            LoginUiState.StartCustomTabForLogin(it)
        } ?: if (finished) {
            LoginUiState.FinishActivity(success, loginError)
        } else if (loginError != null) {
            LoginUiState.ShowError(loginError, originalException)
        } else {
            LoginUiState.Running
        }
    }
}
