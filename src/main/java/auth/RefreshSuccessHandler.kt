/*
 * Runs after a successful token refresh. It hands the new access, refresh and id tokens to
 * updateTokenCallback, then logs and closes the refresh span with status 200. It then builds a
 * retry from the request behind originalResponse. With useIdToken, the retry becomes a POST whose
 * body carries the id token; otherwise, the same request is resent with a bearer header.
 */
package auth

import app.logging.AppLogger
import de.dm.meindm.android.network.auth.TokenRefreshResponse
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class RefreshSuccessHandler(
    val repository: TokenRefreshInterceptor,
    val tokenResponse: TokenRefreshResponse,
    val useIdToken: Boolean,
    val originalResponse: Response,
) : suspend () -> Request {

    override suspend fun invoke(): Request {
        repository.updateTokenCallback(
            tokenResponse.accessToken,
            tokenResponse.refreshToken,
            tokenResponse.idToken
        )
        AppLogger.instance.logInfo(TokenRefreshInterceptor.TAG, "Saved updated tokens into account data.")

        repository.withTokenRefreshSpan { AppLogger.instance.logInfo(TokenRefreshInterceptor.TAG, "Token Refresh succeeded") }
        TokenRefreshInterceptor.finishSpan(repository.tokenRefreshSpan, 200)

        return if (useIdToken) {
            val idToken = tokenResponse.idToken
            if (idToken == null) {
                AppLogger.instance.logError(
                    TokenRefreshInterceptor.TAG,
                    "idToken is null. Second session dropout will fail and produce an autologout."
                )
            }
            // When idToken is null, the template writes the literal text null into the body; a
            // null media type leaves the body without a content type.
            originalResponse.request
                .newBuilder()
                .method("POST", "{ id-token: \"${idToken}\" }".toRequestBody(null))
                .build()
        } else {
            // header() overwrites any Authorization value copied from the original request.
            originalResponse.request
                .newBuilder()
                .apply { addBearerToken(repository.getAccessToken()) }
                .build()
        }
    }
}
