/*
 * Handles the result of the AppAuth authorization activity that LoginActivity launched and passes
 * it to the activity's view model. A successful authorization response is exchanged for tokens
 * through the lazily created authorization service. A token response then starts account creation
 * in the view model's scope, and failures go to handleError.
 */
package app.login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import de.dm.meindm.android.login.LoginActivity
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

class AuthResultHandler(private val activity: LoginActivity) : ActivityResultCallback<ActivityResult> {
	override fun onActivityResult(result: ActivityResult) {
		val viewModel = activity.viewModel
		val data = result.data
		if (data != null) {
			// fromIntent returns null when the intent holds no authorization response, so that
			// case moves on to reading an exception instead.
			val authorizationResponse = AuthorizationResponse.fromIntent(data)
			if (authorizationResponse != null) {
				val tokenRequest = authorizationResponse.createTokenExchangeRequest()
				viewModel.authServiceLazy.value.performTokenRequest(
					tokenRequest,
				) { response, exception ->
					// A response goes on to account creation; without one, the exception (or a
					// generic error when there is none) is reported.
					when {
						response != null -> viewModel.viewModelScope.launch { CreateAccountCoroutine(viewModel, response)() }
						exception != null -> viewModel.handleError(exception)
						else -> viewModel.handleError(Exception("Response and exception are null for authService.performTokenRequest"))
					}
				}
			} else {
				val authorizationException = AuthorizationException.fromIntent(data)
				// If the intent carries neither a response nor an exception, no error is reported.
				if (authorizationException != null) {
					viewModel.handleError(authorizationException)
				}
			}
		} else {
			viewModel.handleError(Exception("AppAuth authorization intent has no data"))
		}
	}
}
