/*
 * Applies the shared OkHttp settings from HttpClientFactory.buildClientConfig to the engine's
 * builder, always without a cookie jar.
 */
package content

import io.opentracing.Span
import okhttp3.OkHttpClient

internal class ClientConfigBlock(
    private val factory: HttpClientFactory,
    private val redirectsEnabled: Boolean,
    private val span: Span?,
    private val tracingEnabled: Boolean
) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(p1: OkHttpClient.Builder) {
        // The OkHttpClient this call returns is discarded, so only the changes made to p1 take
        // effect.
        HttpClientFactory.buildClientConfig(
            factory,
            p1,
            cookieJar = null,
            redirectsEnabled = redirectsEnabled,
            span = span,
            tracingEnabled = tracingEnabled
        )
    }
}
