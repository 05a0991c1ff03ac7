/*
 * Chrome client for the app's WebView. It logs JavaScript console errors, decides on geolocation
 * prompts and starts file choosers. Permission requests, chooser launches and chooser errors are
 * passed to the lambdas supplied at construction, so the hosting screen does the actual work.
 */
package app.webview

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.R
import app.logging.AppLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class WebViewChromeClient(
    private val getContext: ContextProvider,
    private val showFileChooserError: () -> Unit,
    val launchActivityResult: () -> Unit,
    private val launchFileChooser: (Intent) -> Unit
) : WebChromeClient() {
    companion object {
        const val TAG = "b"
    }

    /**
     * Replaced on every onShowFileChooser call that has non-null params. Whoever handles the
     * chooser result reads it from here.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Only ERROR-level messages are logged; the super result is returned unchanged.
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            AppLogger.logError(TAG, "WebView error console message: ${consoleMessage.message()}")
        }

        return super.onConsoleMessage(consoleMessage)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // The prompt is intercepted only when both fine and coarse location are denied. If either
        // is granted, the origin is allowed at the end.
        if (ContextCompat.checkSelfPermission(getContext.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(getContext.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            var context = getContext.context
            var activity: Activity? = null
            // Unwraps the ContextWrapper chain until an Activity is found. activity stays null if
            // the chain holds none.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                context = context.baseContext
            }

            // When a rationale is due, a non-cancelable dialog is shown, and its OK button calls
            // launchActivityResult. On these denied paths the geolocation callback is never
            // invoked.
            if (activity != null
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                MaterialAlertDialogBuilder(getContext.context)
                    .setTitle(R.string.alert_location_permission)
                    .setMessage(R.string.alert_location_permission_message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, ChooserDialogClickListener(this))
                    .show()
                return
            }

            launchActivityResult()

            return
        }

        // Grants location to this origin (allow true) without remembering the grant (retain
        // false).
        callback.invoke(origin, true, false)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?
    ): Boolean {
        if (params == null) {
            showFileChooserError()
            return false
        }

        this.filePathCallback = filePathCallback
        val intent = params.createIntent()
        // Returning true tells the WebView this client owns filePathCallback. If no activity can
        // handle the intent, false is returned, but the callback is still stored above.
        return try {
            launchFileChooser(intent)
            true
        } catch (e: ActivityNotFoundException) {
            showFileChooserError()
            false
        }
    }
}
