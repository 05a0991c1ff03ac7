package auth

import app.logging.AppLogger
import okhttp3.Request

class RefreshFailedHandler(val repository: TokenRefreshInterceptor) {

    /**
     * Logs the failure inside the refresh span, closes the span with 499, and yields no retried
     * request.
     */
    suspend operator fun invoke(): Request? {
        repository.runInTokenRefreshSpan {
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
