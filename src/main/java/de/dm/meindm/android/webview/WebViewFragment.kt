/*
 * Shows a web page in a Compose WebViewScreen inside the fragment_webview layout and hides a
 * loading spinner once the page finishes. The uri is chosen in onCreateView, kept in the uri field
 * and saved across recreation. The screen gets handler objects bound to this fragment for
 * snackbars, location permission requests, file chooser intents and attaching the WebView. The
 * launchers registered in onCreate send permission answers to LocationPermissionCallback and file
 * chooser results to the chrome client. loadUri and a location grant touch the WebView only while
 * isWebViewAttached is true.
 */
package de.dm.meindm.android.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.lifecycle.LifecycleLogger
import app.webview.WebViewChromeClient
import app.webview.WebViewScreen
import de.dm.meindm.android.R
import de.dm.meindm.android.webview.ui.WebViewContentType
import webview.FileChooserResultHandler
import webview.LocationPermissionCallback
import webview.RequestLocationPermissionAction
import webview.ShowSnackbarAction
import webview.UriLoadRunnable
import webview.WebViewAttachHandler
import webview.WebViewFragmentArgs
import webview.WebViewViewModel

/**
 * When given, contentType overrides the webViewContentType nav argument.
 */
open class WebViewFragment(
    private val contentType: WebViewContentType? = null
) : Fragment() {

    lateinit var rootView: View
    lateinit var webView: WebView
    private val args: WebViewFragmentArgs by navArgs()
    var uri: String? = null
    /**
     * While this is false, loadUri only stores the uri and handleLocationPermissionGranted does
     * nothing. This class itself never sets it.
     */
    var isWebViewAttached: Boolean = false
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var intentLauncher: ActivityResultLauncher<Intent>

    internal val viewModel by viewModels<WebViewViewModel>()

    init {
        lifecycle.addObserver(LifecycleLogger("WebViewFragment"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers must be registered before the fragment is started, which is why this happens
        // in onCreate.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            LocationPermissionCallback(this)
        )
        intentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            // The file chooser's answer goes back to the page through the chrome client's callback.
            (webView.webChromeClient as? WebChromeClient as? WebViewChromeClient)?.filePathCallback
                ?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A saved uri wins; otherwise the default uri is used when a product is set or no uri argument was passed.
        val argumentUri = arguments?.getString(ARG_URI)
        // For example, a productDan argument together with uri argument "a" still uses defaultUri,
        // and a null defaultUri then leaves uri null.
        uri = uri
            ?: if (
                args.productDan != null
                || argumentUri == null) {
                defaultUri?.toString()
            } else {
                argumentUri
            }

        // Any exception while setting the host's action bar title is swallowed, so view creation
        // continues.
        title?.let { title ->
            kotlin.runCatching {
                (activity as? AppCompatActivity)
                    ?.supportActionBar
                    ?.title = title
            }
        }

        rootView = inflater.inflate(R.layout.fragment_webview, container, false)

        // With no uri the ComposeView gets no content, so onLoadFinished, and with it
        // hideProgressBar, is never triggered.
        uri?.let {
            val composeView = rootView.findViewById<ComposeView>(R.id.webViewRoot)
            composeView.setContent {
                val contentType = this.contentType ?: args.webViewContentType
                // If the arguments or the key are missing, the result is false.
                val ignoreSslErrors: Boolean = arguments
                    ?.getBoolean(ARG_IGNORE_SSL_ERRORS)
                    ?: false

                WebViewScreen(
                    uri = it,
                    webViewContent = contentType,
                    ignoreSslErrors = ignoreSslErrors,
                    onLoadFinished = ::hideProgressBar,
                    showSnackbar = ShowSnackbarAction(this),
                    requestPermissions = RequestLocationPermissionAction(this),
                    startActivityForIntent = FileChooserResultHandler(this),
                    attach = WebViewAttachHandler(this),
                    detach = null
                )
            }
        }

        return rootView
    }

    /**
     * Saves the current uri, which loadUri may have changed since the fragment was created.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(ARG_URI, uri)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState ?: return

        // A missing or null entry becomes an empty string rather than null.
        uri = savedInstanceState.getString(ARG_URI, "")
    }

    /**
     * Because the lifecycle callbacks are final, subclasses customize through title and
     * defaultUri, which both default to the nav args.
     */
    open val title: String?
        get() = args.title

    open val defaultUri: Uri?
        get() = args.uri?.let { Uri.parse(it) }

    fun loadUri(uri: Uri) {
        this.uri = uri.toString()
        if (isWebViewAttached) {
            // Loading is posted to the UI thread through the activity. With no activity nothing
            // loads, but the uri stays stored for onCreateView and onSaveInstanceState.
            activity?.runOnUiThread(UriLoadRunnable(this))
        }
    }

    /** Location granted: the page is loaded again, so its geolocation request now succeeds. */
    fun handleLocationPermissionGranted() {
        if (isWebViewAttached) webView.reload()
    }

    /** Location denied: the user is told why the page cannot locate them. */
    fun handleLocationPermissionDenied() {
        ShowSnackbarAction(this).invoke()
    }

    /**
     * Called by WebViewScreen through onLoadFinished.
     */
    private fun hideProgressBar() {
        rootView.findViewById<ProgressBar>(R.id.loadingSpinner).isVisible = false
    }

    companion object {
        private const val ARG_URI = "uri"
        private const val ARG_IGNORE_SSL_ERRORS = "ignoreSslErrors"
    }
}
