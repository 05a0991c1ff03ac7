package app.network3

import android.os.SystemClock
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.react.modules.fresco.ReactNetworkImageRequest
import okhttp3.CacheControl
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Adds the headers of React image requests and keeps OkHttp from storing the response in its HTTP
 * cache.
 */
class ReactNetworkFetcher(config: OkHttpClient) : OkHttpNetworkFetcher(config) {

    override fun fetch(fetchState: OkHttpNetworkFetcher.OkHttpNetworkFetchState, callback: NetworkFetcher.Callback) {
        // Set before the request is built, so the recorded time also covers header copying.
        fetchState.submitTime = SystemClock.elapsedRealtime()
        val producerContext = fetchState.context
        val imageRequest = producerContext.imageRequest
        val uri = imageRequest.sourceUri

        // Only string header values of a React request are sent; other requests get no extra headers
        val headers = if (imageRequest is ReactNetworkImageRequest) (imageRequest.headers?.let { headers ->
            hashMapOf<String, String>().apply {
                val iterator = headers.keySetIterator()
                while (iterator.hasNextKey()) {
                    val key = iterator.nextKey()
                    headers.getString(key)?.let { put(key, it) }
                }
            }
        }) else null
        // A request that is not a React request, or has no headers, goes out with only the
        // Cache-Control header.
        val okHttpHeaders = if (headers == null) emptyMap<String, String>().toHeaders() else headers.toHeaders()
        val builder = CacheControl.Builder()
        // no-store keeps OkHttp's HTTP cache from writing this response.
        builder.noStore()
        val cacheControl = builder.build()
        val request: Request = Request.Builder()
            .url(uri.toString())
            .headers(okHttpHeaders)
            .cacheControl(cacheControl)
            .method("GET", null)
            .build()
        fetchWithRequest(fetchState, callback, request)
    }
}
