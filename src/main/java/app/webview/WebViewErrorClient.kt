/*
 * WebView client that logs load failures and finishes loading by hiding the progress bar. It
 * cancels every SSL error and opens Google Maps links and tel: links outside the WebView. Other
 * navigations go to the default handling.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import app.logging.AppLogger

class WebViewErrorClient(
    private val context: Context,
    private val hideProgressBar: () -> Unit,
    private val showError: ShowWebErrorAction,
    private val ignoreSslErrors: Boolean
) : WebViewClientCompat() {
    companion object {
        const val TAG = "c"
    }

    @SuppressLint("RequiresFeature")
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
        val description = error.description
        val url = request.url
        AppLogger.logError(TAG, "Webview onReceivedError: $description for request url: $url")

        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)
            && WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
            if (request.isForMainFrame) {
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        AppLogger.logInfo(TAG, "Webview finished loading for url: $url")

        hideProgressBar()
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()

        hideProgressBar()

        AppLogger.logWarning(TAG, "SSL error in WebView occurred.")
    }

    /**
     * Both special cases return true so the WebView does not load the link itself. A null request
     * URL skips them and falls through to the default.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        request.url?.toString()?.let { url ->

            when {
                // Any URL containing the Maps path is opened with ACTION_VIEW in whatever app
                // handles it.
                url.contains("www.google.com/maps") -> {
                    val uri = Uri.parse(url)
                    ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, uri), null)
                    return true
                }
                // tel: links open the dialer with the number filled in. If no dialer exists, the
                // no-connection snackbar is shown instead.
                url.startsWith("tel:") -> {
                    val uri = Uri.parse(url)
                    val telIntent = Intent(Intent.ACTION_DIAL, uri)
                    try {
                        ContextCompat.startActivity(context, telIntent, null)
                    } catch (e: ActivityNotFoundException) {
                        showError()
                    }
                    return true
                }
            }
        }

        // Defers to the String overload of the default implementation.
        return super.shouldOverrideUrlLoading(view, request.url.toString())
    }
}
