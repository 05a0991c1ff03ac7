package auth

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
