/*
 * Shows a web page in a WebView, taking its address from navigation arguments or saved state and
 * linking the page to Android features. onCreateView works out uri, tracks a page event and sets
 * the action bar title. onViewCreated sets up the WebView and its two clients, then loadInitialUrl
 * adds API key, vendor and session parameters before loading. A geolocation prompt from the page
 * stores its origin and callback in fields, and the permission launcher registered in onCreate
 * answers them later. A file chooser request keeps its callback the same way until the result
 * launcher delivers.
 */
package de.dm.meindm.android.web.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import de.dm.meindm.android.R
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import app.account2.AccountRepository
import de.dm.meindm.android.network.utils.WebClientUtils
import de.dm.meindm.android.network.utils.withWebServiceApiKey
import de.dm.meindm.android.preferences.PreferenceUtils
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.usercentrics.UsercentricsAppService

import app.config.dm.DiContainer.inject

import logging.Logger

import ui.UiMessages

/**
 * Open so that subclasses can override url, uriFromArg and trackPageEvent.
 */
open class WebViewFragment : Fragment() {
    private lateinit var rootView: View
    /**
     * The navArgs delegate reads the fragment arguments lazily on first access through viewModel.
     */
    private val viewModelDelegate = navArgs<WebViewFragmentArgs>()
    private val webClientUtils: WebClientUtils by inject()
    private val preferenceUtils: PreferenceUtils by inject()
    val appTracker: AppTracker by inject()
    private val usercentricsAppService: UsercentricsAppService by inject()
    private val customerAccountService: AccountRepository by inject()

    /**
     * Page address, set in onCreateView only while still null, so a value already held by this
     * instance is kept when its view is created again; it is also checked against store list and
     * storeId in the permission result.
     */
    private var uri: String? = null
    /**
     * Returns the title argument, not a URL; the action bar title reads this value.
     */
    open val url: String?
        get() = viewModel.title

    /**
     * Both launchers are registered in onCreate because the Activity Result API needs registration
     * before the fragment is started.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var fileChooserResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Pending file chooser callback from the page, set in onShowFileChooser and cleared after one
     * result is passed on.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var viewCreated = false

    /**
     * Origin and callback of the latest geolocation prompt, kept so the permission result can
     * answer the page after the system dialog closes.
     */
    private var geolocationOrigin: String? = null
    private var geolocationCallback: GeolocationPermissions.Callback? = null

    /**
     * Null when the uri argument is absent; otherwise the parsed argument string.
     */
    open val uriFromArg: Uri?
        get() = if (viewModel.uri != null) Uri.parse(viewModel.uri) else null

    private val viewModel: WebViewFragmentArgs
        get() = viewModelDelegate.value

    init {
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions: Map<String, Boolean> ->
            var allGranted = true
            // Any denied permission makes the result a denial; an empty map leaves allGranted
            // true.
            for (isGranted in permissions.values) {
                if (!isGranted) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                Logger.debug(TAG, "Geolocation permission granted!")
                // Grants the stored origin and asks the WebView to retain the decision for that
                // origin.
                geolocationCallback?.invoke(geolocationOrigin, true, true)
                var message: String
                // Picks the text by first use. Traced below: not first use and no storeId gives no
                // snackbar, not first use with storeId gives the adjusted text, and first use
                // gives the granted text.
                message = if (preferenceUtils.isFirstUse() == true) {
                    requireActivity().getString(R.string.location_permission_granted)
                } else {
                    requireActivity().getString(R.string.location_permission_granted_adjusted)
                }

                val target_url = uri
                // For example, a uri ending in "?storeId=42" gives q "42", and a uri without that
                // parameter gives null.
                val q = target_url?.toUri()?.getQueryParameter("storeId")
                Logger.debug(TAG, "onLocationPermissionResult q: $q")
                // A storeId query parameter in uri shows the snackbar even when this is not the
                // first use.
                if (q != null) {

                    if (preferenceUtils.isFirstUse() == true) {
                        message = requireActivity().getString(R.string.location_permission_granted)
                    }
                    Snackbar.make(view!!, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.ok) { }
                        .show()
                }


                if (preferenceUtils.isFirstUse() == true) {
                    Snackbar.make(view!!, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.ok) { }
                        .show()
                }

            }       // Permission has been granted.

            else {
                Logger.debug(TAG, "Permission denied for geolocation")
                // Denies the stored origin without retaining it, so the page can prompt again on a
                // later request.
                geolocationCallback?.invoke(geolocationOrigin, false, false)
                // Plain substring match of the resource address anywhere in uri.
                val storeListAddress = getString(R.string.store_list_url)
                // Null when uri is null, which the == true check treats as not on the store list.
                val isOnStoreList = uri?.contains(storeListAddress)
                if (isOnStoreList == true) {
                    Snackbar.make(view!!, getString(R.string.location_permission_denied_store_list), Snackbar.LENGTH_LONG)
                        .setAction(R.string.ok) { }
                        .show()
                }
            }
        } //Geolocation

        // parseResult turns the result code and data into picked Uris, or null on cancel; a null
        // result counts as RESULT_CANCELED.
        fileChooserResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult? ->
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(result?.resultCode ?: Activity.RESULT_CANCELED, result?.data),
            )
            filePathCallback = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val uriParam = arguments?.getString("uri")
        uri = uri ?: if (viewModel.uriOverride != null || uriParam == null) uriFromArg?.toString() else uriParam
        // Null when no uri argument exists, in which case nothing is tracked.
        uri?.let { trackPageEvent(it) }

        // Every Throwable is swallowed so a title failure cannot stop view creation; a missing
        // action bar is already skipped by the safe calls.
        url?.let {
            try {
                (activity as? AppCompatActivity)?.supportActionBar?.title = it
            } catch (ignore: Throwable) {
            }
        }

        // The layout must provide the progressBar and web_view ids that showWebView and getWebView
        // look up.
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false)
        return rootView
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back key is consumed only on key up while the WebView has history; returning false
        // lets every other key and the last page fall through to normal back handling.
        getWebView().setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && getWebView().canGoBack()) {
                getWebView().goBack()
                true
            } else {
                false
            }
        }

        // Multiple-window support makes target='_blank' links reach onCreateWindow instead of
        // loading in place.
        getWebView().settings.apply {
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            userAgentString = webClientUtils.userAgent()
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            allowContentAccess
        }

        getWebView().webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.debug(TAG, "webview onPageFinished url: $url")
                // Page loads can finish after the fragment is detached, so view updates are
                // skipped then.
                if (!isAdded) return
                showWebView()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                Logger.error(TAG, "Webview onReceivedError: ${error.description} for request url: ${request.url}")
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling stops the failing load, but the progress bar is still hidden so the
                // view is not left waiting.
                handler?.cancel()
                showWebView()
                Logger.warn(TAG, "SSL error in WebView occurred.")
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.debug(TAG, "shouldOverrideUrlLoading url: $url")
                // Map links leave the WebView through ACTION_VIEW; returning true keeps the
                // WebView from loading them itself.
                if (url.contains("www.google.com/maps")) {
                    val gmmIntentUri = Uri.parse(url)
                    Logger.debug(TAG, "Link to Google Maps clicked, opening app or browser")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    startActivity(mapIntent)
                    return true
                } else if (url.startsWith("tel:")) {
                    val phoneNumberUri = Uri.parse(url)
                    Logger.debug(TAG, "Telephone number clicked, opening dialer")
                    val callNumberIntent = Intent(Intent.ACTION_DIAL, phoneNumberUri)
                    try {
                        startActivity(callNumberIntent)
                    } catch (e: ActivityNotFoundException) {
                        UiMessages.showError(rootView, getString(R.string.no_calls_possible), null)
                    }
                    return true
                } else {
                    // The default returns false, so the WebView loads every other URL itself.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        getWebView().webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Only ERROR-level page console messages are logged; other levels are ignored.
                when (consoleMessage.messageLevel()) {
                    ConsoleMessage.MessageLevel.ERROR -> Logger.error(TAG, "WebView error console message: ${consoleMessage.message()}")
                    else -> {
                    }
                }
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                Logger.debug(TAG, "Link with target='_blank' clicked, opening in browser")
                // The target comes from the hit test of the last touch, not from resultMsg; with
                // no link under it nothing opens, yet the window is still reported as handled.
                val newUrl = view?.hitTestResult?.extra
                newUrl?.also {
                    val postUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(newUrl))
                    startActivity(postUrlIntent)
                }
                return true
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback,
            ) {
                // Either location permission is enough, and the page is granted at once with the
                // decision retained.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    callback.invoke(origin, true, true)
                } else {
                    geolocationOrigin = origin
                    geolocationCallback = callback
                    Logger.debug(TAG, "Geolocation permission not (yet) granted!")
                    // The explanation dialog appears only when the system asks for a rationale;
                    // being non-cancelable, its OK button is the only way out and it always leads
                    // to the request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    ) {
                        Logger.debug(TAG, "Showing alert with explanation for geolocation permission")
                        val builder = MaterialAlertDialogBuilder(requireContext())
                        builder.setMessage(R.string.location_permission_dialog_message)
                            .setTitle(R.string.location_permission_dialog_title)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, id: Int ->
                                requestLocationPermission()
                            }
                        val dialog = builder.create()
                        dialog.show()
                    } else {
                        Logger.debug(TAG, "Requesting permission for geolocation!")
                        requestLocationPermission()
                    }
                }
            }

            override fun onShowFileChooser(
                view: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // Stored before launching so the result launcher from onCreate can answer it.
                filePathCallback = callback
                val intent = fileChooserParams?.createIntent()
                try {
                    fileChooserResultLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    UiMessages.showError(rootView, getString(R.string.file_chooser_error_message), null)
                    // False tells the WebView the callback will not be used for this request.
                    return false
                }
                return true
            }
        }

        // Loading starts only after both clients are installed, so the first page already uses
        // them.
        viewCreated = true
        loadInitialUrl()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saved under "uri" and read back in onViewStateRestored.
        bundle.putString("uri", uri)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) return
        // A missing key gives an empty string, which loadInitialUrl treats as nothing to load.
        uri = savedInstanceState.getString("uri", "")
    }

    /**
     * Called when a page finishes or on an SSL error; until then only the progress bar shows.
     */
    private fun showWebView() {
        // Hide the progress bar
        rootView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        // Show the Web View
        getWebView().visibility = View.VISIBLE
    }

    private fun loadInitialUrl() {
        // Null or blank addresses load nothing, leaving the WebView hidden behind the progress
        // bar.
        val url = uri?.takeIf { !it.isBlank() }

        // Load the initial URL with the session parameters appended
        if (url != null) {
            // The tracker's session parameters, the account API key and the vendor list go to
            // withWebServiceApiKey, which builds the Uri that is loaded.
            val sasSessionBindingParameter = appTracker.gatherSasSessionBindingParameter()
            val uri = Uri.parse(url)
                .withWebServiceApiKey(
                    customerAccountService.webServiceApiKey(),
                    usercentricsAppService.tcf1CmpVendors,
                    sasSessionBindingParameter,
                )
            getWebView().loadUrl(uri.toString())
        }
    }

    private fun requestLocationPermission() {
        activityResultLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }

    /**
     * Only addresses starting with the licences asset location map to an event; any other address
     * logs an error and tracks nothing.
     */
    open fun trackPageEvent(uriString: String) {
        Logger.debug(TAG, "Tracking page event for $uriString.")

        val event = when {
            uriString.startsWith(getString(R.string.asset_location_licences)) -> BasicPageTrackingEvent.LicensesPageEvent
            else -> {
                Logger.error(TAG, "Unknown URL, don't know which page event to track.")
                null
            }
        }
        event?.let { appTracker.track(it) }
    }

    private fun getWebView(): WebView {
        // Looked up on each call through rootView, so it works only after onCreateView has set
        // that lateinit field; earlier calls throw UninitializedPropertyAccessException.
        return rootView.findViewById(R.id.web_view)
    }

    companion object {
        private const val TAG = "WebViewFragment"
    }
}
