package app.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.logging.AppLogger
import auth.collectStateOf
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.webview.ui.WebViewContentType
import kotlinx.coroutines.launch
import webview.LoadUriUseCase
import webview.WebViewViewModel

@Composable
fun Show(
    uriString: String,
    webViewContentType: WebViewContentType,
    javaScriptEnabled: Boolean,
    hideProgressbar: () -> Unit,
    showFileChooserError: () -> Unit,
    launchActivityResult: () -> Unit,
    launchFileChooser: (ValueCallback<Array<Uri>>) -> Unit,
    provideWebView: (WebView) -> Unit,
    viewModel: WebViewViewModel = viewModel(),
) {
    // LOG AND EVENTS
    LaunchedEffect(uriString) {
        // Keyed on uriString only: each new uri is tracked once, and a change to
        // webViewContentType alone does not re-run this.
        val event: BasicPageTrackingEvent? =
            when (webViewContentType) {
                WebViewContentType.Licenses -> BasicPageTrackingEvent.LicensesPageEvent
                WebViewContentType.StoreFinder -> BasicPageTrackingEvent.StoreFinderPageEvent
                // Unknown content has no matching page event, so it is logged as an error and
                // nothing is tracked.
                WebViewContentType.Unknown -> {
                    AppLogger.logError(
                        WebViewViewModel.TAG,
                        "Unknown URL, don't know which page event to track: $uriString",
                    )
                    null
                }
            }
        if (event != null) {
            viewModel.appTracker.track(event)
        }
    }

    // LOAD URL - executed in the viewModel's scope
    viewModel.viewModelScope.launch {
        // Runs in the view model's scope, so loading is tied to the view model and is not
        // cancelled when this composable leaves the composition.
        LoadUriUseCase(uriString, viewModel)
    }

    // RENDER UI
    val uiState by viewModel.uiState.collectStateOf()
    // The state decides what is shown; the JavaScript flag and callbacks come from the caller, not
    // from the state.
    RenderUiState(
        uiState = uiState,
        javaScriptEnabled = javaScriptEnabled,
        hideProgressbar = hideProgressbar,
        showFileChooserError = showFileChooserError,
        launchActivityResult = launchActivityResult,
        launchFileChooser = launchFileChooser,
        provideWebView = provideWebView,
    )
}

@Composable
fun RenderUiState(
    uiState: WebViewUiState,
    javaScriptEnabled: Boolean,
    hideProgressbar: () -> Unit,
    showFileChooserError: () -> Unit,
    launchActivityResult: () -> Unit,
    launchFileChooser: (ValueCallback<Array<Uri>>) -> Unit,
    provideWebView: (WebView) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Ready renders only placeholder text. The WebView is created only in Visible, which
        // always carries the uri and user agent it needs.
        when (uiState) {
            is WebViewUiState.Ready -> Text("Webview Ready")
            is WebViewUiState.Visible ->
                WebViewContent(
                    uriString = uiState.uriString,
                    userAgent = uiState.userAgent,
                    javaScriptEnabled = javaScriptEnabled,
                    hideProgressBar = hideProgressbar,
                    showFileChooserError = showFileChooserError,
                    launchActivityResult = launchActivityResult,
                    launchFileChooser = launchFileChooser,
                    provideWebView = provideWebView,
                )
        }
    }
}
