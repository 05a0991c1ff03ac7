package app.login

import android.app.Application
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService

class AuthServiceFactory(private val application: Application) : () -> AuthorizationService {
	/**
	 * AppAuth only opens authorization in browsers accepted by browserMatcher.
	 */
	override fun invoke() = AuthorizationService(
		application,
		AppAuthConfiguration.Builder()
			.setBrowserMatcher(browserMatcher)
			.build()
	)
}
