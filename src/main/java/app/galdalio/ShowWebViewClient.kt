/*
 * Drives the show page's web view. Once a page finishes loading, it starts the show and, 15
 * seconds later, a compatibility check; the fragment's pageLoaded flag limits this to once per
 * load. Requests whose URL yields a page number open product details in the app, and navigations
 * to shop pages that are not static files are handed to an external viewer.
 */
package app.galdalio

import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.logging.AppLogger
import app.player.ScriptResultCallback
import de.dm.meindm.android.MainActivity
import app.player.extractPageNumber
import app.tenant.configFor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class ShowWebViewClient(
    private val fragment: GaldalioFragment,
    private val showId: String
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        fragment.run {
            // onPageStarted clears this flag, so a new load sends loadShow again, while repeated
            // finish events for the same page do not.
            if (!pageLoaded) {
                pageLoaded = true
                // Both arguments go through JSONObject.quote, which escapes them into valid
                // JavaScript string literals.
                webView.evaluateJavascript(
                    "loadShow(${JSONObject.quote(showId)},${JSONObject.quote(configFor(tenantRepository.getTenantOrDefault()).tenant.toString())})",
                    ScriptResultCallback()
                )

                val webView = webView
                lifecycleScope.launch {
                    delay(15000)
                    webView.evaluateJavascript(
                        "checkGaldalioCompatibility();",
                        ScriptResultCallback()
                    )
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.pageLoaded = false
    }

    //switch to redirect to product details
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        AppLogger.debug(GaldalioFragment.TAG, "evaluateJavascript request: ${request?.url}")

        val uri: String? = request?.let {
            extractPageNumber(it.url.toString())
        }

        // An empty page number is ignored; in every case the request still loads normally through
        // super.
        if (uri != null) {
            if (uri.isNotEmpty()) {
                val pdUri = "dm://productdetails/$uri".toUri()
                (fragment.requireActivity() as MainActivity).navigateToDeepLink(pdUri.toString())
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    //prevent external links to open in WebView
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        var interceptResult = false
        request?.url?.toString()?.let { url ->
            val path = url.substringAfterLast("/")
            // Matches a last segment with no dot, or one whose final extension is not among those
            // listed. For example, item.123 matches and page.html does not.
            val afterHost = Regex("^(.*\\.(?!(htm|html|class|js|css|png|svg)\$))?[^.]*\$")
                .find(path)
            interceptResult = (url.contains("https://www.shop.example") && afterHost != null)

            if (interceptResult) {
                fragment.run {
                    startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                }
            }
        }

        // True keeps the web view from loading the URL itself, because it has been sent to another
        // app.
        return interceptResult
    }
}
