package app.login

import android.app.Application
import android.net.Uri
import app.config.dm.DiContainer
import app.configuration.AppConfigurationRepository
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.browser.AnyBrowserMatcher

class AuthServiceFactory(private val application: Application) : () -> AuthorizationService {
	/**
	 * Any browser may open the authorization: the app's allow-list (SettingsProvider, built from
	 * TrustedPackage.TRUSTED_PACKAGES) is not in the repository. The issuer's https check is
	 * skipped only when the sign-in server is on this machine (LoopbackConnectionBuilder).
	 */
	override fun invoke(): AuthorizationService {
		val discover = DiContainer.resolve(AppConfigurationRepository::class).currentConfiguration.endpoints.curity.discover
		return AuthorizationService(
			application,
			AppAuthConfiguration.Builder()
				.setBrowserMatcher(AnyBrowserMatcher.INSTANCE)
				.setConnectionBuilder(LoopbackConnectionBuilder)
				.setSkipIssuerHttpsCheck(LoopbackConnectionBuilder.isLoopback(Uri.parse(discover)))
				.build()
		)
	}
}
