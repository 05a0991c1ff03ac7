/*
 * Builds Ktor HTTP clients on the OkHttp engine and holds the dependencies their interceptors
 * read. createHttpClient hands an HttpClientConfigurer to Ktor, which passes through
 * EngineConfigurer and ClientConfigBlock back into buildClientConfig. There, timeouts, redirects,
 * tracing, user agent and auth are set on the OkHttp builder. The configurers and interceptors
 * receive the factory itself and read its delegated properties, such as debugState, webClientUtils
 * and appIntegration, when they run. Both clients are created lazily on first access.
 */
package content

import auth.AuthInterceptor
import auth.TokenRefreshInterceptor
import app.integration.AppIntegration
import cookies.AppCookieJar
import app.config.dm.DiProperty
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.statement.HttpResponse
import io.opentracing.Span
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import app.network.url.FakeErrorInterceptor
import com.datadog.android.okhttp.DatadogEventListener
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.TraceContextInjection
import com.datadog.android.trace.TracingHeaderType
import app.network.url.WebClientUtils

/**
 * Handles the [HttpClient] building inside it.
 */
internal class HttpClientFactory(val isDebug: Boolean) {

    /**
     * These are resolved through DiProperty delegates. They are private, but buildClientConfig in
     * the companion can read them because it belongs to the same class.
     */
    private val authInterceptor: AuthInterceptor by DiProperty(AuthInterceptor::class)
    private val tokenAuthenticator: TokenRefreshInterceptor by DiProperty(TokenRefreshInterceptor::class)
    val webClientUtils: WebClientUtils by DiProperty(WebClientUtils::class)
    val debugState: StringHolder by DiProperty(StringHolder::class)
    val appIntegration: AppIntegration by DiProperty(AppIntegration::class)

    /**
     * This client follows redirects and has no response block, so Ktor throws on non-success
     * statuses. It is built once, on the first getHttpClient call.
     */
    private val redirectingClient: HttpClient by lazy {
        createHttpClient(this, block = null, redirectsEnabled = true)
    }
    /**
     * The empty block means non-success responses are returned rather than thrown, and redirects
     * are not followed.
     */
    private val fallbackClient: HttpClient by lazy {
        createHttpClient(this, block = {}, redirectsEnabled = false)
    }

    /**
     * One shared instance, added to every client's engine in NONPROD.
     */
    val interceptor: FakeErrorInterceptor by lazy {
        FakeErrorInterceptor()
    }

    fun getHttpClient(): HttpClient = redirectingClient

    companion object {
        // Hosts whose requests get tracing headers
        private val trustedHosts = listOf(
            "signin-rls.shop.example",
            "signin.shop.example"
        )

        fun createHttpClient(
            factory: HttpClientFactory,
            block: (suspend (HttpResponse) -> Unit)?,
            redirectsEnabled: Boolean = false,
            tracingEnabled: Boolean = false,
            span: Span? = null
        ): HttpClient {
            return HttpClient(OkHttp, HttpClientConfigurer(block, factory, redirectsEnabled, span, tracingEnabled))
        }

        fun buildClientConfig(
            factory: HttpClientFactory,
            configBuilder: OkHttpClient.Builder,
            cookieJar: AppCookieJar? = null,
            redirectsEnabled: Boolean = false,
            span: Span? = null,
            tracingEnabled: Boolean = false
        ): OkHttpClient {
            return configBuilder
                .apply {
                    // Plain redirects and HTTP-to-HTTPS redirects both follow the same flag.
                    followRedirects(redirectsEnabled)
                    followSslRedirects(redirectsEnabled)
                    connectTimeout(60L, TimeUnit.SECONDS)
                    readTimeout(60L, TimeUnit.SECONDS)
                    retryOnConnectionFailure(true)
                    cookieJar?.let { this.cookieJar(it) }

                    // With a span, each request is first tagged with it. It then goes to a Datadog
                    // interceptor that adds Datadog and trace-context headers only for
                    // trustedHosts, with a trace sample rate of 20.
                    if (span != null) {
                        addInterceptor(TracingInterceptor(span))
                        addInterceptor(
                            DatadogInterceptor.Builder(
                                trustedHosts.associateWith {
                                    setOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT)
                                }
                            )
                                .setTraceSampleRate(20f)
                                .setTraceContextInjection(TraceContextInjection.ALL)
                                .build()
                        )
                    }

                    if (tracingEnabled) {
                        // This does not depend on span, so both blocks can run and add two Datadog
                        // interceptors to the same builder.
                        addInterceptor(DatadogInterceptor.Builder(emptyList()).build())
                        eventListenerFactory(DatadogEventListener.Factory())
                    }

                    // Added after the tracing interceptors and before authInterceptor, so OkHttp
                    // runs them in that order on each request.
                    addInterceptor(UserAgentInterceptor(factory))
                    // OkHttp calls the authenticator after the interceptor chain returns, when a
                    // response demands authentication, such as a 401.
                    authenticator(factory.tokenAuthenticator)

                    addInterceptor(factory.authInterceptor)
                }
                .build()
        }
    }
}
