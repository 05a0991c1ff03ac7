/*
 * Opens a deep-link URI in one of two ways, depending on the account's login state. When the user
 * is not logged in, the URI goes to WebshopLauncher.openLink. Otherwise it is loaded through
 * ObvoTroPageLoader.loadPageWithNonce, and an ObvoTroException is turned into an error event shown
 * on the activity. collectLoginResults feeds login results to a LoginResultCollector, which
 * reopens pendingUrl.
 */
package deeplink

import app.account2.AccountRepository
import app.account2.LoginState
import android.net.Uri
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.obvotro.ObvoTroException
import app.config.dm.DiProperty
import app.obvotro.ObvoTroPageLoader
import app.webshop.WebshopLauncher

class DeepLinkHandler(
    private val context: MainActivity
) {
    private val customerAccountService: AccountRepository by DiProperty()
    private val dmPageBrowser: WebshopLauncher by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()
    private val obvoTroService: ObvoTroPageLoader by DiProperty()

    /**
     * Read by LoginResultCollector after a matching login; while it is null, that reopen does
     * nothing.
     */
    var pendingUrl: Uri? = null

    /**
     * Suspends for as long as the collection runs.
     */
    suspend fun collectLoginResults() = customerAccountService.paybackIdLiveData.collect(LoginResultCollector(this))

    internal suspend fun openDeepLink(deepLinkUri: Uri?) {
        if (deepLinkUri == null) {
            return
        }

        // Any state other than LOGGED_IN, not just logged-out, takes the webshop branch.
        val isNotLoggedIn = customerAccountService.loginState != LoginState.LOGGED_IN
        if (isNotLoggedIn) {
            dmPageBrowser.openLink(context, deepLinkUri)
        } else {
            try {
                // If ObvoTroException is thrown here, its error is shown.
                obvoTroService.loadPageWithNonce(context, deepLinkUri)
            } catch (e: ObvoTroException) {
                context.showErrorEvent(e.errorEvent)
            }
        }
    }

    private companion object {
        val TAG = DeepLinkHandler::class.java.simpleName
    }
}
