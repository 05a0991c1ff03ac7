/*
 * Rewrites the host of each outgoing request to a feature instance when the factory's debug state
 * holds a value. When the debug state holds no value, the request passes through unchanged.
 */
package content

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class BffInstanceInterceptor(
    private val factory: HttpClientFactory
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val version = factory.debugState.value
        val request = chain.request()
        val newRequest = version?.let { v ->
            val newUrl = request.url.host.replace(
                "scan-go.",
                "scan-go-feature-$v."
            )
            val newUrlBuilt = request.url.newBuilder()
                .host(newUrl)
                .build()

            request.newBuilder()
                .url(newUrlBuilt)
                .build()
        } ?: request
        return chain.proceed(newRequest)
    }
}
