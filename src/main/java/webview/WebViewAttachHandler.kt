/*
 * Stores the attached WebView on the fragment, installs a BackKeyListener on that stored view, and
 * then marks the fragment's web view as attached.
 */
package webview

import android.webkit.WebView
import de.dm.meindm.android.webview.WebViewFragment

internal class WebViewAttachHandler(
    private val fragment: WebViewFragment
) : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        fragment.webView = view
        fragment.webView.setOnKeyListener(BackKeyListener(fragment))
        fragment.isWebViewAttached = true
    }

}
