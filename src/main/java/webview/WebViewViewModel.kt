/*
 * Holds the web view screen's state and turns a requested URL into a decorated one before it is
 * shown. loadUri launches a LoadUriAction that reads the login state and the theme name, parses
 * the URL, appends those values with an engagement session query and writes the result into
 * stateFlow. uiState maps that private state to Visible once a URI is set and to Ready before
 * then. The user agent is read once, when the view model is built, and carried unchanged through
 * every load.
 */
package webview

import app.account2.AccountRepository
import app.account2.LoginState
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.configuration.AppConfigurationRepository
import app.configuration.ThemeNames
import de.dm.meindm.android.tracking.AppTracker
import app.config.dm.DiContainer.inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.url.WebClientUtils
import app.network.url.addQueryParams
import app.webview.WebViewUiState

internal class WebViewViewModel : ViewModel() {

    private val customerAccountService: AccountRepository by inject()
    private val webClientUtils: WebClientUtils by inject()
    internal val appTracker: AppTracker by inject()
    private val appConfigurationRepository: AppConfigurationRepository by inject()

    private val stateFlow = MutableStateFlow(WebViewViewModelState(userAgent = webClientUtils.userAgent()))
    /**
     * Eager sharing with a matching initial value means readers get Ready() or Visible at once,
     * without waiting for a collector.
     */
    val uiState: StateFlow<WebViewUiState> = stateFlow.map { state ->
        state.uriString?.let { url -> WebViewUiState.Visible(state.userAgent, url) } ?: WebViewUiState.Ready()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = stateFlow.value.uriString?.let { WebViewUiState.Visible(stateFlow.value.userAgent, it) } ?: WebViewUiState.Ready()
    )

    fun loadUri(urlString: String) {
        // Each call launches its own action, so with overlapping calls the URI from whichever
        // action updates last is the one shown.
        viewModelScope.launch { LoadUriAction(urlString, this@WebViewViewModel).invoke() }
    }

    // Adds login state, theme and engagement query parameters to the URI and publishes it.
    private class LoadUriAction(private val urlString: String, private val viewModel: WebViewViewModel) {
        /**
         * These fields live for a single invoke only, since every loadUri call builds a new
         * action.
         */
        private var uri: Uri? = null
        private var appEnvironment = ""
        private var loggedIn: Boolean = false

        suspend operator fun invoke() {
            // Blank input returns before any state change, so the URI already shown stays in
            // place.
            if (urlString.isBlank()) return

            loggedIn = viewModel.customerAccountService.loginState == LoginState.LOGGED_IN

            appEnvironment = ThemeNames.themeName(viewModel.appConfigurationRepository.getTheme())

            uri = Uri.parse(urlString)

            val engagementQuery = EngagementQueryBuilder().buildSessionQuery()
            // uri was assigned just above from a non-null string, so the !! cannot fail here.
            val uriWithEngagementValues = uri!!.addQueryParams(loggedIn, appEnvironment, engagementQuery)

            // update applies the copy atomically against the current state, keeping the user agent
            // as it was.
            viewModel.stateFlow.update {
                it.copy(
                    uriString = uriWithEngagementValues.toString(),
                    userAgent = it.userAgent
                )
            }
        }
    }

    companion object {
        internal val TAG = WebViewViewModel::class.java.simpleName
    }
}
