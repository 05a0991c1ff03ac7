/*
 * Attaches the given span to every request as a tag before passing the request on.
 */
package content

import io.opentracing.Span
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class TracingInterceptor(private val span: Span) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder1 = request.newBuilder()
        // The tag is keyed by Span::class.java, so later interceptors can read it with
        // request.tag(Span::class.java).
        builder1.tag(Span::class.java, span)
        request = builder1.build()
        return chain.proceed(request)
    }
}
