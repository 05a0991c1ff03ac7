/*
 * Builds the web page screen from three layers. WebViewScreen keeps the WebView handed out at
 * creation and returns it through detach when it leaves the composition. Show tracks a page event
 * chosen by content type, asks the view model to load the uri, and collects its UI state.
 * RenderUiState turns that state into either placeholder text or the WebView content. Both effects
 * in Show are keyed on the uri, so they run again when it changes.
 */
package app.webview

import android.content.Intent
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.logging.AppLogger
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.webview.ui.WebViewContentType
import webview.WebViewViewModel

/**
 * The web page screen of WebViewFragment: [Show] with the fragment's callbacks; [detach] gets the
 * WebView back when the screen leaves the composition.
 */
@Composable
internal fun WebViewScreen(
    uri: String,
    webViewContent: WebViewContentType,
    ignoreSslErrors: Boolean,
    onLoadFinished: () -> Unit,
    showSnackbar: () -> Unit,
    requestPermissions: () -> Unit,
    startActivityForIntent: (Intent) -> Unit,
    attach: (WebView) -> Unit,
    detach: ((WebView) -> Unit)?,
) {
    // A one-slot array survives recomposition and can be written without triggering one, so the
    // dispose callback below can read the last WebView provided.
    val attached = remember { arrayOfNulls<WebView>(1) }
    // WebViewFactory hands this flag on as the error client's ignoreSslErrors.
    Show(
        uriString = uri,
        webViewContentType = webViewContent,
        javaScriptEnabled = ignoreSslErrors,
        hideProgressbar = onLoadFinished,
        showFileChooserError = showSnackbar,
        launchActivityResult = requestPermissions,
        launchFileChooser = startActivityForIntent,
        provideWebView = { attached[0] = it; attach(it) },
    )
    // Keyed on Unit, so it is registered once. On disposal, detach runs only if a WebView was
    // provided and detach is not null.
    DisposableEffect(Unit) { onDispose { attached[0]?.let { detach?.invoke(it) } } }
}

@Composable
internal fun Show(
    uriString: String,
    webViewContentType: WebViewContentType,
    javaScriptEnabled: Boolean,
    hideProgressbar: () -> Unit,
    showFileChooserError: () -> Unit,
    launchActivityResult: () -> Unit,
    launchFileChooser: (Intent) -> Unit,
    provideWebView: (WebView) -> Unit,
    viewModel: WebViewViewModel = viewModel(),
) {
    // LOG AND EVENTS
    LaunchedEffect(uriString) {
        val event: BasicPageTrackingEvent? =
            when (webViewContentType) {
                WebViewContentType.Licenses -> BasicPageTrackingEvent.LicensesPageEvent
                WebViewContentType.StoreFinder -> BasicPageTrackingEvent.StoreFinderPageEvent
                // Unknown content logs the uri and yields null, so the check below skips tracking.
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

    // LOAD URL - once per uri; loadUri runs in the view model's scope, so loading is tied to the
    // view model and is not cancelled when this composable leaves the composition.
    LaunchedEffect(uriString) { viewModel.loadUri(uriString) }

    // RENDER UI
    val uiState by viewModel.uiState.collectAsState()
    // Each state change from the view model recomposes this, switching between placeholder and web
    // content.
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

/**
 * Ready shows fixed text, and Visible composes WebViewContent with the state's uri and user agent
 * while passing the flag and callbacks through unchanged. Because when on a sealed type must cover
 * every subtype, adding a WebViewUiState subtype needs a branch here.
 */
@Composable
fun RenderUiState(
    uiState: WebViewUiState,
    javaScriptEnabled: Boolean,
    hideProgressbar: () -> Unit,
    showFileChooserError: () -> Unit,
    launchActivityResult: () -> Unit,
    launchFileChooser: (Intent) -> Unit,
    provideWebView: (WebView) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = Modifier.fillMaxSize()) {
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
