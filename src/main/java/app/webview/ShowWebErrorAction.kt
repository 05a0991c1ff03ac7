package app.webview

import android.content.Context
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.R
import com.google.android.material.snackbar.Snackbar

class ShowWebErrorAction(
    private val webView: WebView,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // The message is always the no-connection text, whatever failed, anchored on the WebView's
        // root view.
        // A plain Material snackbar: app/support/SnackbarHelper (tinting, tracking) is not in the build.
        Snackbar.make(webView.rootView, ContextCompat.getString(context, R.string.webview_no_connection), Snackbar.LENGTH_LONG).show()
    }
}
