/*
 * Builds web URLs and opens them either in a Custom Tab or through a plain view intent.
 * openWebshop picks a checkout endpoint from the current configuration and lets WebshopUriModifier
 * append the cart, customer, nonce, store and tracking parameters. It then adds the login, theme
 * and session parameters through addQueryParams and launches a styled Custom Tab. openLink runs
 * the same second half on any URI it is given, while openUri hands the URI to any app that can
 * view it. The companion holds the parameter keys and values that WebshopUriModifier also uses.
 */
package app.webshop

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.configuration.ThemeNames
import app.intent.ViewIntentFactory
import de.dm.meindm.android.R
import app.logging.AppLogger
import app.network.url.addQueryParams
import app.network.url.modify
import app.session.SessionQueryBuilder
import app.storefinder.StoreFinderRepository
import de.dm.meindm.android.tracking.AppTracker

class WebshopLauncher {

    private val applicationContext by DiProperty<ApplicationContextProvider>()
    internal val intentUtils = ViewIntentFactory
    private val customerAccountService by DiProperty<AccountRepository>()
    internal val appConfigurationRepository by DiProperty<AppConfigurationRepository>()
    /**
     * Not private because WebshopUriModifier reads the tracker through its launcher reference to
     * decide on advertising ID parameters.
     */
    val appTracker by DiProperty<AppTracker>()
    private val storeFinderRepository by DiProperty<StoreFinderRepository>()

    internal suspend fun openWebshop(
        context: Context,
        nonceToken: String?,
        cartId: String,
        tenantId: String,
        enforceNonce: Boolean
    ) {
        val authParams = SessionQueryBuilder().buildQueryParams()
        // When enforceNonce is true the checkoutNext endpoint is used, otherwise the checkout
        // endpoint; both are read from the configuration at call time.
        val baseUrl = Uri.parse(if (enforceNonce) appConfigurationRepository.currentConfiguration.endpoints.checkout.checkoutNext else appConfigurationRepository.currentConfiguration.endpoints.checkout.checkout)
        val hashedCustomerIdStr = CustomerIdHasher.getCustomerIdHash(customerAccountService.customerId)
        // Null when no store is selected, and in that case WebshopUriModifier leaves the storeId
        // parameter out.
        val storeId = storeFinderRepository.selectedStore.value?.storeId
        // The modifier's parameters are appended first, then the login flag, theme name and
        // session parameters are added to the resulting URI.
        val uri = baseUrl
            .modify(WebshopUriModifier(hashedCustomerIdStr, nonceToken, storeId, cartId, tenantId, this))
            .addQueryParams(customerAccountService.loginState == LoginState.LOGGED_IN, ThemeNames.themeName(appConfigurationRepository.getTheme()), authParams)
        val customTabsIntent = createCustomTabsIntent(context)
        customTabsIntent.intent.data = uri
        // Starts the tab from the caller's context and passes along the start animation bundle of
        // the built Custom Tabs intent.
        ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
    }

    /**
     * Starts the activity from the application context, not a caller context. If no installed app
     * can handle the URI, the ActivityNotFoundException is logged together with the URI and not
     * rethrown.
     */
    fun openUri(uri: Uri) {
        val intent = intentUtils.buildViewIntent(uri)
        try {
            applicationContext.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logError(logTag, "URL could not be opened by any app: '$uri'", e)
        }
    }

    /**
     * Adds the same login, theme and session parameters as openWebshop to the caller's URI, but no
     * checkout or tracking parameters.
     */
    suspend fun openLink(context: Context, uri: Uri) {
        val authParams = SessionQueryBuilder().buildQueryParams()
        val uriWithAuthParams = uri.addQueryParams(customerAccountService.loginState == LoginState.LOGGED_IN, ThemeNames.themeName(appConfigurationRepository.getTheme()), authParams)
        val customTabsIntent = createCustomTabsIntent(context)
        customTabsIntent.intent.data = uriWithAuthParams
        ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
    }

    companion object {
        private val logTag = WebshopLauncher::class.java.simpleName
        internal const val CART_LINK = "app.example://close"
        internal const val PARAM_KEY_CART_LINK = "cartLink"
        internal const val PARAM_KEY_CUSTOMER_ID_HASH = "customerIdHash"
        internal const val PARAM_KEY_NONCE_TOKEN = "nonce-token"
        internal const val PARAM_KEY_ADJUST_ADVERTISING_ID = "adid"
        internal const val PARAM_KEY_GP_ADVERTISING_ID = "gps_adid"
        internal const val PARAM_KEY_TENANT_ID = "tenantId"
        internal const val PARAM_KEY_CART_ID = "cartId"
        internal const val PARAM_KEY_WEBSHOP_STORE_ID = "storeId"
        internal const val PARAM_KEY_WEBSHOP_LOGIN = "isLoggedIn"
        internal const val PARAM_KEY_WEBSHOP_TYPE = "type"
        internal const val PARAM_TYPE = "known"
        internal const val PARAM_KEY_WEBSHOP_DOMAIN = "domain"
        internal const val PARAM_DOMAIN = "webshop"
        internal const val PARAM_IS_LOGIN = "true"

        /**
         * Used by both Custom Tab launchers: the tab shows the page title and colours its toolbar
         * with R.color.screenColor, resolved from the given context.
         */
        private fun createCustomTabsIntent(context: Context): CustomTabsIntent {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            val color = ContextCompat.getColor(context, R.color.screenColor)
            val defaultSchemeParams = CustomTabColorSchemeParams.Builder().setToolbarColor(color).build()
            builder.setDefaultColorSchemeParams(defaultSchemeParams)
            return builder.build()
        }
    }
}
