/*
 * Shows a tracked snackbar with the no-connection text on the WebView's root view.
 * WebViewErrorClient calls it when no app can handle a dial link.
 */
package app.webview

import android.content.Context
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.R
import app.support.SnackbarHelper

class ShowWebErrorAction(
    private val webView: WebView,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        SnackbarHelper.showTrackedMessage(
            view = webView.rootView,
            message = ContextCompat.getString(context, R.string.webview_no_connection),
            null
        )
    }
}
