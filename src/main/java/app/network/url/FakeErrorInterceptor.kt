/*
 * An OkHttp interceptor that passes each request down the chain unchanged until its flag is
 * switched on. While the flag is on, it answers the request itself with a synthetic response.
 */
package app.network.url

import android.util.Log
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class FakeErrorInterceptor : Interceptor {
    /**
     * Starts disabled, so calls reach the server until a caller sets this flag.
     */
    var interceptionEnabled = false

    // While enabled, every call is answered locally with a random 3xx-5xx status instead of reaching the server.
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return if (interceptionEnabled) {
            // The range is inclusive, so 300 and 599 can both occur, but no 2xx success code is
            // ever produced.
            val randomCodeInRangeOfBadRequest = (300..599).random()
            Log.w("a", "INTERCEPTED AND CHANGED RESPONSE TO: $randomCodeInRangeOfBadRequest")
            Response.Builder().apply {
                protocol(Protocol.HTTP_2)
                body("".toResponseBody("application/json".toMediaType()))
                code(randomCodeInRangeOfBadRequest)
                message("INTERCEPTOR")
                // OkHttp's builder requires a request, protocol, code and message, so all four are
                // set before build().
                request(request)
            }.build()
        } else {
            chain.proceed(request)
        }
    }

    companion object
}
