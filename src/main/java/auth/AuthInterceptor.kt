/*
 * Attaches a bearer token to outgoing OkHttp requests according to the X-Auth-Required marker that
 * addAuthRequiredHeader puts on Ktor requests. CONDITIONAL adds the token only while isLoggedIn
 * returns true. ENFORCE also refuses to send the request when nobody is logged in. The marker is
 * stripped before every forwarded request, so the server never receives it.
 */
package auth

import de.dm.meindm.android.network.auth.AuthMode
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class AuthInterceptor(
    private val isLoggedIn: () -> Boolean,
    private val getAccessToken: () -> String,
) : Interceptor {

    companion object {
        private const val HEADER_AUTH_REQUIRED = "X-Auth-Required"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request = originalRequest.newBuilder()
        // A missing header falls back to NONE; a present value goes through AuthMode.valueOf, so
        // its text must match a constant name exactly.
        val authMode = originalRequest.header(HEADER_AUTH_REQUIRED)
            ?.let { AuthMode.valueOf(it) }
            ?: AuthMode.NONE

        val response = when (authMode) {
            AuthMode.NONE -> chain.proceed(request.removeHeader(HEADER_AUTH_REQUIRED).build())
            AuthMode.CONDITIONAL -> {
                if (isLoggedIn()) {
                    // header() replaces, rather than duplicates, any existing Authorization value.
                    request.addBearerToken(getAccessToken())
                }

                chain.proceed(request.removeHeader(HEADER_AUTH_REQUIRED).build())
            }

            AuthMode.ENFORCE -> {
                if (isLoggedIn()) {
                    request.addBearerToken(getAccessToken())

                    chain.proceed(request.removeHeader(HEADER_AUTH_REQUIRED).build())
                } else {
                    // The chain is short-circuited: chain.proceed is never called, and a locally
                    // built 401 with an empty JSON body is returned instead.
                    Response.Builder()
                        .request(originalRequest)
                        .protocol(Protocol.HTTP_2)
                        .message("Auth required but no user logged in")
                        .code(401)
                        .body(ResponseBody.create("application/json".toMediaType(), ""))
                        .build()
                }
            }
        }

        return response
    }
}
