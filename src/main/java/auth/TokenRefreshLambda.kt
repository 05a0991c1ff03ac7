/*
 * A suspend function object for one refresh: it rejects a blank refresh token, tags the span with
 * the endpoint, then calls AuthWebClient.refreshToken.
 */
package auth

import de.dm.meindm.android.network.auth.BlankRefreshTokenException
import de.dm.meindm.android.network.auth.TokenRefreshResponse
import io.opentracing.Span

/** One refresh of the access token, run by TokenRefreshInterceptor inside its trace span. */
internal class TokenRefreshLambda(
    private val client: AuthWebClient,
    private val oauthRefreshToken: String,
    private val authUrl: String,
    private val tokenRefreshSpan: Span,
) : suspend () -> TokenRefreshResponse? {
    override suspend fun invoke(): TokenRefreshResponse? {
        // A token of only whitespace also counts as blank; this throws before any network call or
        // span tag.
        if (oauthRefreshToken.isBlank()) throw BlankRefreshTokenException()
        tokenRefreshSpan.setTag("http.url", authUrl)
        return client.refreshToken(authUrl, oauthRefreshToken)
    }
}
