/*
 * Sets up a Ktor client over OkHttp. It installs JSON content negotiation, chooses how non-success
 * statuses are handled, and hands engine setup to EngineConfigurer.
 */
package content

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.statement.HttpResponse
import io.opentracing.Span

internal class HttpClientConfigurer(
    private val block: (suspend (HttpResponse) -> Unit)?,
    private val factory: HttpClientFactory,
    private val redirectsEnabled: Boolean,
    private val span: Span?,
    private val tracingEnabled: Boolean
) : (HttpClientConfig<OkHttpConfig>) -> Unit {
    override fun invoke(p1: HttpClientConfig<OkHttpConfig>) {
        p1.install(ContentNegotiation) { ContentNegotiationInstaller().invoke(this) }
        // With a block, Ktor does not throw on non-success statuses, and the block runs for every
        // response instead. Without one, expectSuccess makes Ktor throw for a status of 300 or
        // above.
        if (block != null) {
            p1.expectSuccess = false
            p1.HttpResponseValidator(ResponseValidatorInstaller(block))
        } else {
            p1.expectSuccess = true
        }

        p1.engine(EngineConfigurer(factory, redirectsEnabled, span, tracingEnabled))
    }
}
