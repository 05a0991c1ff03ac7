/*
 * Shows the store finder as web content inside the shared WebViewFragment. Its start URI and title
 * come from helper objects built lazily on first access. Before pausing, it reads the selected
 * store's JSON from the page's localStorage and hands the result to StoreJsonCallback.
 */
package de.dm.meindm.android.feature.storefinder

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.storefinder.StoreFinderFragmentArgs
import app.storefinder.StoreFinderUrlProvider
import app.storefinder.StoreFinderViewModel
import app.storefinder.StoreJsonCallback
import app.config.dm.DiProperty
import app.lifecycle.LifecycleLogger
import app.storelocator.ui.StoreFinderAction
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.webview.WebViewFragment
import de.dm.meindm.android.webview.ui.WebViewContentType

/**
 * Fragment for the StoreFinder.
 */
class StoreFinderFragment : WebViewFragment(WebViewContentType.StoreFinder) {

    val storeFinderStarter: StoreFinderStarter by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()
    internal val storeFinderViewModel: StoreFinderViewModel by viewModels()

    init {
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        // The localStorage key is read from the current app configuration each time the fragment
        // pauses.
        val localStorageName = appConfigurationRepository
            .currentConfiguration.endpoints.storeFinder.selectedStoreKey

        val script = "JSON.parse(localStorage.getItem('$localStorageName'));"

        val webView = webView
        // evaluateJavascript is asynchronous, so the callback may run after super.onPause has
        // returned.
        webView.evaluateJavascript(script, StoreJsonCallback(this))

        super.onPause()
    }

    /**
     * Computed once per fragment instance, so later configuration changes do not alter it.
     */
    override val defaultUri: Uri by lazy { StoreFinderUrlProvider(this).invoke() }

    override val title: String by lazy { StoreFinderAction(this).invoke() }

    companion object {
        const val TAG = "StoreFinderFragment"
    }

    val args by navArgs<StoreFinderFragmentArgs>()
}
