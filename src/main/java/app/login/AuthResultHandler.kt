package app.login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import de.dm.meindm.android.login.LoginActivity
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

class AuthResultHandler(private val activity: LoginActivity) : ActivityResultCallback<ActivityResult> {
	override fun onActivityResult(result: ActivityResult) {
		val viewModel = activity.viewModel.value
		val data = result.data
		if (data != null) {
			val authorizationResponse = AuthorizationResponse.fromIntent(data)
			if (authorizationResponse != null) {
				// A successful authorization is exchanged for tokens, and TokenResponseHandler
				// receives the outcome.
				val tokenRequest = authorizationResponse.createTokenExchangeRequest()
				viewModel.authServiceLazy.value.performTokenRequest(
					tokenRequest,
					TokenResponseHandler(viewModel)
				)
			} else {
				val authorizationException = AuthorizationException.fromIntent(data)
				// If the intent holds neither a response nor an exception, nothing is reported.
				if (authorizationException != null) {
					viewModel.handleError(authorizationException)
				}
			}
		} else {
			// A result without an intent cannot be parsed, so it is reported as an error.
			viewModel.handleError(Exception("AppAuth authorization intent has no data"))
		}
	}
}
