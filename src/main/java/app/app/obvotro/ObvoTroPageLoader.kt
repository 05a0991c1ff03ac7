/*
 * Chains a nonce token fetch with opening a URL, sharing the injected web client, page launcher
 * and loading flag with the coroutine classes. NonceFetchCoroutine toggles loading around the
 * request and passes the token to NonceUrlBuilderCoroutine, which appends it and opens the link.
 */
package app.obvotro

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.config.dm.DiContainer as Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webshop.WebshopLauncher

internal class ObvoTroPageLoader {
    internal val obvoTroWebClient by Injector.inject<ObvoTroWebClient>()
    internal val dmPageBrowser by Injector.inject<WebshopLauncher>()

    internal val loading = MutableLiveData(false)

    // Fetches a nonce token on the main dispatcher and opens the page with it attached.
    suspend fun loadPageWithNonce(
        context: Context,
        url: Uri,
    ) {
        val nonceUrlBuilderCoroutine = NonceUrlBuilderCoroutine(this, url, context)
        // MutableLiveData only allows setting value on the main thread, and NonceFetchCoroutine
        // sets loading.
        withContext(Dispatchers.Main) {
            val nonceFetchCoroutine = NonceFetchCoroutine(this@ObvoTroPageLoader, nonceUrlBuilderCoroutine::invoke)
            nonceFetchCoroutine(this)
        }
    }

    companion object {
        internal val TAG = ObvoTroPageLoader::class.java.simpleName
    }
}
