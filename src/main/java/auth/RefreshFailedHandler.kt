/*
 * Handles a failed token refresh: it logs an error through withTokenRefreshSpan, closes
 * tokenRefreshSpan with status 499, and returns null, so no request is produced for a retry.
 */
package auth

import app.logging.AppLogger
import okhttp3.Request

internal class RefreshFailedHandler(val repository: TokenRefreshInterceptor) : suspend () -> Request? {

    override suspend fun invoke(): Request? {
        repository.withTokenRefreshSpan {
            AppLogger.instance.logError(
                TokenRefreshInterceptor.TAG,
                "Token refresh failed with error 499",
                Exception("JWT error"),
            )
        }
        TokenRefreshInterceptor.finishSpan(repository.tokenRefreshSpan, 499)
        return null
    }
}
