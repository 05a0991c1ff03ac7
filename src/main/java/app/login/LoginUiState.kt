package app.login

import android.content.Intent
import errors.ErrorEvent

/**
 * Events the login ViewModel sends to the activity.
 */
sealed class LoginUiState {
	/** The login flow is running. */
	data object Running : LoginUiState()

	/**
	 * The authorization intent is ready to be launched.
	 *
	 * @property authIntent The authorization [Intent] to launch.
	 */
	data class StartCustomTabForLogin(val authIntent: Intent) : LoginUiState()

	/**
	 * Show a login error to the user.
	 *
	 * @property loginError The error to show.
	 * @property originalException The exception that caused the error, if any.
	 */
	data class ShowError(
		val loginError: ErrorEvent,
		val originalException: Throwable?
	) : LoginUiState()

	/**
	 * The login activity is to be finished, either successfully or because the user canceled the flow.
	 *
	 * @property success Whether the login succeeded.
	 * @property loginError Error to show to the user instead, if the login failed.
	 */
	data class FinishActivity(
		val success: Boolean = false,
		val loginError: ErrorEvent? = null
	) : LoginUiState()
}
