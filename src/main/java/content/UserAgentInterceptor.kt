/*
 * Sets the User-Agent header on every request, using the value from the factory's webClientUtils.
 */
package content

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(
    private val factory: HttpClientFactory
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
        // header() replaces any existing User-Agent value, and userAgent() is called again for
        // each request.
        builder.header("User-Agent", factory.webClientUtils.userAgent())
        request = builder.build()
        return chain.proceed(request)
    }
}
