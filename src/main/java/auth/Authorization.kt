package auth

import de.dm.meindm.android.network.auth.AuthMode
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import okhttp3.Request

/*
 * Adds Bearer token for Authorization to request header
 */
fun Request.Builder.addBearerToken(accessToken: String) {
    // header() replaces any existing Authorization value rather than adding a second one.
    header(
        "Authorization",
        "Bearer $accessToken"
    )
}

/** Marks a Ktor request with the AuthMode that AuthInterceptor reads (and strips) from X-Auth-Required. */
fun HttpRequestBuilder.addAuthRequiredHeader(authMode: AuthMode) = header("X-Auth-Required", authMode.name)
