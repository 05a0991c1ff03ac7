/*
 * A WebView callback that does nothing with the view it receives.
 */
package app.webview

import android.webkit.WebView

class NoOpWebViewCallback : Function1<WebView, Unit> {
    override fun invoke(webView: WebView) {}
}
