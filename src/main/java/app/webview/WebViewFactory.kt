/*
 * Creates and configures the app's WebView from a Context. It sets the browser settings, attaches
 * an error client and a chrome client wired to the caller's lambdas, starts loading initialUrl,
 * and then hands the view to onViewCreated.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView

class WebViewFactory(
    private val onViewCreated: (WebView) -> Unit,
    private val onPageLoaded: () -> Unit,
    private val javaScriptEnabled: Boolean,
    private val onNavigationError: () -> Unit,
    private val onShowPrompt: () -> Unit,
    private val onDownload: (Intent) -> Unit,
    private val initialUrl: String,
    private val userAgent: String
) : Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {
        return WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Settings are skipped in layout preview, where the WebView is not fully functional.
            if (!isInEditMode) {
                // JavaScript and DOM storage are turned on, images load automatically, multiple
                // windows are off, and the user agent is replaced by the given string.
                with(settings) {
                    loadsImagesAutomatically = true
                    javaScriptEnabled = true
                    userAgentString = this@WebViewFactory.userAgent
                    setSupportMultipleWindows(false)
                    domStorageEnabled = true
                }
            }
            // onPageLoaded is called both when a page finishes and when an SSL error cancels a
            // load. The error snackbar is bound to this same view.
            webViewClient = WebViewErrorClient(
                context = context,
                ignoreSslErrors = javaScriptEnabled,
                hideProgressBar = onPageLoaded,
                showError = ShowWebErrorAction(
                    webView = this@apply,
                    context = context
                )
            )
            // onNavigationError reports file chooser failures, onShowPrompt handles location
            // permission, and onDownload launches the chooser intent.
            webChromeClient = WebViewChromeClient(
                getContext = ContextProvider(context),
                showFileChooserError = onNavigationError,
                launchActivityResult = onShowPrompt,
                launchFileChooser = onDownload
            )

            // Both clients are attached before loading, so the first page load already reports to
            // them.
            loadUrl(initialUrl)

            onViewCreated(this)
        }
    }
}
