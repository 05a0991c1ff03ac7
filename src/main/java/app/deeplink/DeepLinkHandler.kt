/*
 * Routes incoming deep links to one of two constructor callbacks. A link either yields a text
 * identifier, which goes to the webview callback with the login flag, or a DeepLinkTarget, whose
 * destination IDs are chosen by the current login state and passed to the navigation callback.
 * Services are resolved lazily through DiProperty delegates, and several stay non-private so that
 * other deep link classes can reach them. The Payback backlink path navigates and tracks only
 * while its feature flag is on.
 */
package app.deeplink

import android.net.Uri
import android.os.Bundle
import app.config.dm.DiProperty
import app.logging.AppLogger
import de.dm.meindm.android.MainActivity
import app.configuration.AppConfigurationRepository
import app.account2.AccountRepository
import app.account2.LoginState
import app.obvotro.ObvoTroPageLoader
import app.player.ShowFragmentFactory
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import de.dm.om.omcustomerengagement.CustomerEngagementApi

/**
 * The handler keeps no navigation state of its own; it only decides which arguments each callback
 * receives.
 */
internal class DeepLinkHandler(
    internal val context: MainActivity,
    private val navigateFromDeepLink: (Int?, List<Int>, Bundle?) -> Unit,
    private val mobileAppWebviewCallback: (String, Boolean) -> Unit,
) {
    // Not private: HandleDeepLinks reads them through MainActivity.mobileAppNavigator.
    internal val customerAccountService: AccountRepository by DiProperty()
    internal val appTracker: AppTracker by DiProperty()
    val appConfigurationRepository: AppConfigurationRepository by DiProperty()
    /**
     * Not private because ObvoTroDeepLinkLambda reads it together with context.
     */
    val obvoTroService: ObvoTroPageLoader by DiProperty()
    internal val customerEngagementApi: CustomerEngagementApi by DiProperty()
    internal val galdalioFragmentFactory: ShowFragmentFactory by DiProperty()

    fun handleDeepLinkUrl(loggedIn: Boolean, url: Uri) {
        // Depending on the link style, the identifier is either a query parameter or the path.
        val identifier = if (url.isQueryStyleLink()) {
            // Uri.getQueryParameter returns null when the parameter is absent, and that null falls
            // through to the error branch below.
            url.getQueryParameter("appIdentifier")
        } else {
            url.path
        }

        // Null and empty are both rejected, so a link with an empty path or without appIdentifier
        // is logged and nothing opens.
        if (!identifier.isNullOrEmpty()) {
            mobileAppWebviewCallback(identifier, loggedIn)
        } else {
            AppLogger.instance.logError(TAG, "Identifier could not be retrieved from url '$url'.")
        }
    }

    fun trackPaybackBacklink(affiliate: String, destination: DeepLinkTarget) {
        // With the flag off, the call neither navigates nor tracks.
        if (appConfigurationRepository.currentConfiguration.features.paybackPay) {
            navigateToDestination(destination, args = null)
            appTracker.track(
                UserActionTrackingEvent.PaybackPayBacklink(
                    result = affiliate,
                ),
            )
        }
    }

    fun navigateToDestination(destination: DeepLinkTarget, args: Bundle?) {
        // Every state other than LOGGED_IN, including unknown ones, uses the logged-out list.
        val destinationIds = when (customerAccountService.loginState) {
            LoginState.LOGGED_IN -> destination.loggedInIds
            else -> destination.loggedOutIds
        }
        // The destinationId is passed on as it is, even when it is null.
        navigateFromDeepLink(destination.destinationId, destinationIds, args)
    }

    companion object {
        internal val TAG: String = DeepLinkHandler::class.java.simpleName
        val allowedSchemes: List<String> = listOf("https", "dm")
    }
}
