/*
 * Wraps a platform WebView in Compose by building a WebViewFactory from the caller's callbacks,
 * settings, start uri and user agent. The factory is remembered against all eight of those inputs,
 * so an unchanged set reuses the same factory object across recompositions. It is handed to
 * AndroidView together with a single remembered update object, and the view fills the available
 * size.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewContent(
    uriString: String,
    userAgent: String,
    javaScriptEnabled: Boolean,
    showFileChooserError: () -> Unit,
    hideProgressBar: () -> Unit,
    launchActivityResult: () -> Unit,
    launchFileChooser: (Intent) -> Unit,
    provideWebView: (WebView) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any change to one of these keys, including a new lambda instance from the caller, yields a
    // new factory object.
    val factory =
        remember(
            provideWebView,
            hideProgressBar,
            javaScriptEnabled,
            showFileChooserError,
            launchActivityResult,
            launchFileChooser,
            uriString,
            userAgent,
        ) {
            WebViewFactory(
                onViewCreated = provideWebView,
                onPageLoaded = hideProgressBar,
                javaScriptEnabled = javaScriptEnabled,
                onNavigationError = showFileChooserError,
                onShowPrompt = launchActivityResult,
                onDownload = launchFileChooser,
                initialUrl = uriString,
                userAgent = userAgent,
            )
        }

    // Remembered without keys, so the same update object is passed to AndroidView on every
    // recomposition.
    val update = remember { NoOpWebViewCallback() }

    AndroidView(
        factory = factory,
        modifier = Modifier.fillMaxSize(),
        update = update,
    )
}
