/*
 * Starts a login flow by first checking which installed apps can open a web link, then either
 * showing a no-browser error dialog or handing over to an AuthViewModel. The view model's state is
 * collected by LoginStateCollector for the whole activity lifecycle, while onCreate only pushes
 * changes into it: a connection error, a finished flag for an existing login, or endpoints loaded
 * from OpenID Connect discovery. Activity results from the browser go to AuthResultHandler through
 * loginLauncher. The BrowserChoice computed at startup is attached to every log entry.
 */
package de.dm.meindm.android.login

import app.account2.LoginState
import app.account2.maskEmail
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import auth2.AccountCreationError
import dialog.DialogFragmentState
import errors.ErrorEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.logging.LogEntry
import app.logging.LogEntry.BrowserChoice
import app.logging.LogEntry.ErrorDetail
import app.login.AuthResultHandler
import app.login.AuthViewModel
import app.login.LoginStateCollector
import app.login.LoopbackConnectionBuilder
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Entry point of the login flow.
 *
 * Checks that a browser is available, then either reports a missing connection, an existing login,
 * or starts the OpenID Connect discovery.
 */
class LoginActivity : AppCompatActivity(), DialogFragmentState.ErrorCallback {

    /**
     * Resolved lazily through ViewModelProvider, so the same instance survives configuration
     * changes; first touched in onCreate after super.onCreate.
     */
    internal val viewModel: AuthViewModel by lazy { ViewModelProvider(this)[AuthViewModel::class.java] }

    /**
     * Only assigned when a browser exists, so code that launches it must not run on the no-browser
     * path.
     */
    lateinit var loginLauncher: ActivityResultLauncher<Intent>
    /**
     * Must be assigned before onError or any logging runs, which is why onCreate computes it
     * first.
     */
    private lateinit var browserChoice: LogEntry.BrowserChoice

    override fun closeWithFade() {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun dismissWithFade() = closeWithFade()

    /**
     * Logs the failed login flow and shows the error dialog.
     */
    fun onError(error: ErrorEvent, e: Throwable?) {
        // When no throwable is given, one is built from the error code so the log entry always
        // carries an exception.
        AppLogger.logError(TAG, "Login flow failed ${error.errorCode}", e ?: Exception(error.errorCode), browserChoice)
        DialogFragmentState.show(this, error, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val browser = getAvailableBrowsers()
        browserChoice = browser.first
        // Both conditions must hold: no activity matched the link and the default resolution fell
        // back to "none"; e.g. one installed browser gives a non-empty list and noBrowser is
        // false.
        val noBrowser = browser.second.isEmpty() && browser.first.selectedBrowser == "none"

        // The dialog is shown but onCreate keeps going to log the start; all further setup is
        // skipped.
        if (noBrowser) {
            onError(AccountCreationError.NO_BROWSER_AVAILABLE, null)
        }

        AppLogger.logInfo(TAG, "Login flow starts", browserChoice)

        if (!noBrowser) {
            lifecycleScope.launch {
                observeState()
            }

            // Registered during onCreate, as the result API requires registration before the
            // activity is started.
            loginLauncher = registerForActivityResult(StartActivityForResult(), AuthResultHandler(this))


            val resultCode = intent.getStringExtra("resultCode")
            // Launching through start() puts an explicit null, so pendingValue is cleared to null
            // in that case.
            viewModel.customerAccountService.pendingValue = resultCode

            val isConnected = viewModel.connectionService.isConnected()
            if (!isConnected) {
                // Only the state is changed here; the collector started above reacts to
                // loginError.
                viewModel.mutableState.update { state -> state.copy(loginError = AccountCreationError.AUTH_SERVER_NO_CONNECTION) }
            } else if (viewModel.customerAccountService.loginState == LoginState.LOGGED_IN) {
                AppLogger.logInfo(AuthViewModel.TAG, "Already logged in with '${viewModel.customerAccountService.accountStore.getAccountName(viewModel.customerAccountService.accountType).maskEmail()}'.", ErrorDetail(AccountCreationError.ALREADY_LOGGED_IN.errorCode))
                // Skips discovery entirely and lets the collector close the flow.
                viewModel.mutableState.update { state -> state.copy(finished = true) }
            } else {
                val configuration = viewModel.appConfigurationRepository.currentConfiguration
                // discovers endpoints
                val openIDConnectDiscoveryUri = Uri.parse(configuration.endpoints.curity.discover)
                val discoveryUri = openIDConnectDiscoveryUri.buildUpon()
                    .appendPath(".well-known")
                    .appendPath("openid-configuration")
                    .build()
                // Fetched asynchronously with LoopbackConnectionBuilder; the callback reports
                // either a configuration or an exception.
                AuthorizationServiceConfiguration.fetchFromUrl(discoveryUri, { serviceConfig, exception ->
                    // A missing configuration counts as failure even without an exception.
                    when {
                        serviceConfig == null -> viewModel.handleError(exception ?: Exception("Failed to fetch service configuration from discovery endpoint."))
                        // An exception is treated as failure even when a configuration also
                        // arrived.
                        exception != null -> viewModel.handleError(exception)
                        else -> viewModel.viewModelScope.launch { viewModel.loadEndpoints(serviceConfig)() }
                    }
                }, LoopbackConnectionBuilder)
            }
        }
    }

    /**
     * Collects the login state of the [viewModel] until the coroutine is cancelled.
     */
    internal suspend fun observeState(): Nothing {
        // Declared Nothing, so it returns only by cancellation, which happens when lifecycleScope
        // ends with the activity.
        viewModel.state.collect(LoginStateCollector(this))
    }


    /**
     * Reads all installed browsers and generates a new [BrowserChoice] object which is logged with the login flow.
     *
     * @return pair of the [BrowserChoice] object, and the activities that can open a web link.
     */
    private fun Context.getAvailableBrowsers(): Pair<BrowserChoice, List<ResolveInfo>> {
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            "http://www.example.com".toUri()
        )
        // MATCH_ALL lists every matching activity, not only default ones, so this list can be
        // non-empty even when no default exists.
        val resolveInfoList: List<ResolveInfo> =
            packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL)

        val connectedBrowsers = mutableListOf<String>().apply {
            resolveInfoList.forEach {
                "${it.activityInfo.packageName}/${packageManager.getPackageInfo(it.activityInfo.packageName, 0).versionName}".let {
                    add(it)
                }
            }
        }

        val resolveInfo: ResolveInfo? =
            packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // "none" marks that no default activity resolved and is what onCreate checks.
        val selectedBrowser = resolveInfo?.activityInfo?.packageName ?: "none"

        // An empty list is logged as ["none"] so the choice always names something.
        return if (connectedBrowsers.isEmpty()) {
            BrowserChoice(listOf("none"), selectedBrowser) to resolveInfoList
        } else {
            BrowserChoice(connectedBrowsers, selectedBrowser) to resolveInfoList
        }

    }

    companion object {

        internal val TAG: String = LoginActivity::class.java.simpleName

        /**
         * Starts the login activity.
         *
         * @param context the context launching the activity.
         */
        fun start(
            context: Context
        ) {
            val intent = Intent(context, LoginActivity::class.java)

            // Explicitly null, which onCreate copies into pendingValue.
            intent.putExtra("resultCode", null as String?)
            context.startActivity(intent)
        }
    }
}
