/*
 * Configures the OkHttp engine. In the NONPROD environment it first adds the fake-error
 * interceptor and the host-rewriting interceptor, and in every environment it then applies the
 * shared builder settings.
 */
package content

import io.ktor.client.engine.okhttp.OkHttpConfig
import io.opentracing.Span

internal class EngineConfigurer(
    private val factory: HttpClientFactory,
    private val redirectsEnabled: Boolean,
    private val span: Span?,
    private val tracingEnabled: Boolean
) : (OkHttpConfig) -> Unit {
    override fun invoke(p1: OkHttpConfig) {
        // The environment is compared by its string form, so any other value skips both
        // interceptors.
        if (factory.appIntegration.environment().toString() == "NONPROD") {
            val interceptor = factory.interceptor
            p1.addInterceptor(interceptor)
        }

        if (factory.appIntegration.environment().toString() == "NONPROD") {
            val bffInterceptor = BffInstanceInterceptor(factory)
            p1.addInterceptor(bffInterceptor)
        }

        // Passes the redirect, span and tracing choices on to buildClientConfig.
        p1.config(ClientConfigBlock(factory, redirectsEnabled, span, tracingEnabled))
    }
}
