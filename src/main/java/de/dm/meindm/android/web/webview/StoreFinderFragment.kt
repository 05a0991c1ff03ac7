/*
 * Shows the store finder web page and picks its address from the fragment arguments. A product dan
 * leads to the store availability page; otherwise, cart items lead to the cart summary page;
 * otherwise, the default store finder page opens. The chosen Uri is built once, on the first uri()
 * call, and reused after that. Endpoints and helpers come from injected properties. On each pause,
 * the page's stored localStorage entry is read back through a JavaScript callback.
 */
package de.dm.meindm.android.web.webview

import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import d5.h_2
import de.dm.meindm.android.R
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import app.config.dm.DiProperty as Injected
import qp.EndpointProvider
import us.StoreFinderStarter
import ws.JavascriptCallback
import ws.StoreFinderArgs
import ws.StoreFinderSelectedEvents

class StoreFinderFragment: WebViewFragment() {
    private val storeFinderStarter: StoreFinderStarter by Injected(StoreFinderStarter::class)
    private val storeFinderSelectedEvents: StoreFinderSelectedEvents by Injected(StoreFinderSelectedEvents::class)
    private val endpointProvider: EndpointProvider by Injected(EndpointProvider::class)

    private val storeFinderUri: Uri by lazy {
        when {
            // A dan takes precedence, so cartItems is ignored when both are set. For example, dan
            // "123" gives
            // storeAvailability?productDan=123&wt_mc=meindmapp.link.filialfinder.laufend.
            storeFinderArgs.dan != null -> {
                storeFinderStarter.endpointProvider.endpoints.storeFinder.storeAvailability.toUri().buildUpon().apply {
                    appendQueryParameter("productDan", storeFinderArgs.dan)
                    appendQueryParameter(
                        "wt_mc",
                        "meindmapp.link.filialfinder.laufend"
                    )
                }.build()
            }
            // A cart URL of 2048 characters or more is swapped for the default page, which drops
            // both the items and the wt_mc parameter.
            storeFinderArgs.cartItems != null -> {
                storeFinderStarter.endpointProvider.endpoints.storeFinder.cartSummary.toUri().buildUpon().apply {
                    appendQueryParameter("items", storeFinderArgs.cartItems)
                    appendQueryParameter(
                        "wt_mc",
                        "meindmapp.link.filialfinder.laufend"
                    )
                }.build().let {
                    // too long cart urls fall back to the plain store finder
                    if (it.toString().length < 2048) it else storeFinderStarter.defaultUri()
                }
            }
            else -> {
                storeFinderStarter.defaultUri()
            }
        }
    }

    private val buttonLabel: String by lazy {
        resources.getString(R.string.my_dm_button_store_finder)
    }
    /**
     * ArgumentsProvider is passed so the fragment arguments are fetched only when it is invoked; a
     * missing bundle throws IllegalStateException at that point.
     */
    private val storeFinderArgs: StoreFinderArgs by h_2(StoreFinderArgs::class, ArgumentsProvider(this))

    init {
        lifecycle.a(LifecycleLogger(TAG))
    }

    companion object {
        val TAG = StoreFinderFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        super.onPause()
        // reads the stored entry from the page's localStorage
        val storeFinderItemEndpoint = endpointProvider.endpoints.storeFinder.localStorageKey
        // If the key is absent, getItem returns null and JSON.parse(null) yields null, so the
        // callback receives the JSON text "null".
        val javascriptApplyItems = """JSON.parse(localStorage.getItem('$storeFinderItemEndpoint'));"""
        webView.evaluateJavascript(javascriptApplyItems, JavascriptCallback(this))
    }

    /**
     * Returns the localized store finder button label, not the page address.
     */
    override fun urlString(): String {
        return buttonLabel
    }

    override fun uri(): Uri {
        return storeFinderUri
    }

    /**
     * The uriString is ignored, so every page event records the same NavigateToStoreFinder event.
     */
    override fun trackPageEvent(uriString: String) {
        appTracker.track(UserActionTrackingEvent.NavigateToStoreFinder)
    }
}
