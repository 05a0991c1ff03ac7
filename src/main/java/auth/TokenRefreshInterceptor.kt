package auth

import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.auth.AuthEndpointsRepository
import app.configuration.AppConfigurationRepository
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.logging.LogEntry
import auth2.AccessTokenResponseHandler
import auth2.TokenValidationCoroutine
import content.NetworkErrorMapper
import de.dm.meindm.android.network.auth.BlankRefreshTokenException
import de.dm.meindm.android.network.auth.TokenRefreshResponse
import de.dm.meindm.android.network.auth.endpoints.AuthEndpointInvalidException
import io.ktor.client.plugins.ResponseException
import io.opentracing.Span
import io.opentracing.util.GlobalTracer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Refreshes the access_token with the refresh_token when a request was rejected, and retries the request with the new token
 */
internal class TokenRefreshInterceptor(
    private val isLoggedIn: () -> Boolean,
    internal val getAccessToken: () -> String,
    private val getRefreshToken: () -> String,
    internal val updateTokenCallback: suspend (String, String, String?) -> Unit,
    private val logoutCallback: suspend () -> Unit,
) : Authenticator {

    companion object {
        internal val TAG = TokenRefreshInterceptor::class.java.simpleName

        internal fun finishSpan(span: Span, code: Int) {
            span.setTag("http.method", "POST")
            span.setTag("http.status_code", code)
            span.finish()
        }
    }

    private val reentrantLock = ReentrantLock()

    private val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    private val authEndpointsRepository: AuthEndpointsRepository by DiProperty(AuthEndpointsRepository::class)
    private val accessTokenResponseHandler: AccessTokenResponseHandler by DiProperty(AccessTokenResponseHandler::class)
    private val authWebClient: AuthWebClient by DiProperty(AuthWebClient::class)
    internal val authErrorEvents: AuthErrorEvents by DiProperty(AuthErrorEvents::class)

    /**
     * Reassigned on every refresh and read by withTokenRefreshSpan; reading it before the first
     * refresh throws UninitializedPropertyAccessException.
     */
    internal lateinit var tokenRefreshSpan: Span

    /**
     * Handles a rejected [response], detects whether the access token needs to be refreshed and if so,
     * refreshes the token, updates the storage, and returns a new request with the refreshed access_token;
     * if the token does not need to be refreshed, there is no user logged in, or refreshing the token fails,
     * null is returned.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // True when the rejected request went to the configured webviews environment; such
        // requests are retried even without an auth header.
        val montarjuenvironment = sameServer(response.request.url, appConfigurationRepository.currentConfiguration.endpoints.webviews.url)
        AppLogger.logDebug(TAG, "intercept: $route, response: $response")

        // A null result for the "Authorization" lookup aborts here, except for the environment
        // host checked above.
        if (response.request.header("Authorization") == null && !montarjuenvironment) {
            // if the original request did not contain the auth header, we want to abort!
            AppLogger.logDebug(TAG, "Original request did not contain auth header -> aborting")
            return null
        }
        if (!isLoggedIn()) {
            // if no user is logged in, we want to abort!
            AppLogger.logDebug(TAG, "No user is logged in -> aborting")
            return null
        }
        // Never refresh for a rejection from the token endpoint itself, or the refresh call would
        // try to refresh itself again.
        if (sameServer(response.request.url, authEndpointsRepository.authEndpointsLocalDataSource.tokenEndpointFlow.value)) {
            // the token refresh request itself was rejected
            AppLogger.logDebug(TAG, "Token refresh request intercepted itself -> aborting")
            return null

        }

        // Counts this response plus every earlier one chained behind it, so a chain with any
        // earlier response reaches 2 and aborts.
        var responseCount = 1
        var priorResponse = response.priorResponse

        while (priorResponse != null) {
            responseCount++
            priorResponse = priorResponse.priorResponse
        }

        if (responseCount >= 2) {
            // if we have received an access_token refresh response, but already tried to
            // authenticate, we want to abort as something about this is wrong...
            AppLogger.logDebug(TAG, "Original call and call with refreshed token failed -> aborting")
            return null
        }

        // checking and acquiring the lock has to happen atomically
        val (wasLocked, lockedLabel) = synchronized(this) {
            // isLocked and lock() run inside one monitor, so exactly one caller sees false and
            // starts the refresh. Later callers block in lock() until that refresh releases it.
            val locked = reentrantLock.isLocked
            val label = if (locked) "locked -> skipping access token refresh" else "not locked -> refreshing access token"
            AppLogger.logDebug(TAG, "Acquiring lock for access token refresh area")
            reentrantLock.lock()
            locked to label
        }

        try {
            AppLogger.logDebug(TAG, "Access token refresh area was $lockedLabel")
            // we need a lock to avoid sending multiple token refresh requests
            if (!wasLocked) {
                return startTokenRefresh(
                    montarUiEnvironment = montarjuenvironment,
                    originalResponse = response
                )
            }
            // the request is currently locked, but by the time it gets executed the new token is available
            // -> send the request again with the new (hopefully already updated) token
            return if (isLoggedIn()) {
                val requestBuilder = response.request.newBuilder()
                requestBuilder.addBearerToken(accessToken = getAccessToken.invoke())
                requestBuilder.build()
            } else {
                null
            }
        } finally {
            AppLogger.logDebug(TAG, "Releasing lock of access token refresh area")
            // Runs for every path, including the early return from startTokenRefresh and thrown
            // exceptions, so each lock() above is matched by one unlock().
            reentrantLock.unlock()
        }
    }

    /**
     * True when [url] goes to the server of [endpoint]: the same host and port, and, since one host
     * may serve several servers under their own folders (as the stand-ins do under
     * /<country>/<server>/), a path in the endpoint's folder.
     */
    private fun sameServer(url: HttpUrl, endpoint: String?): Boolean {
        val base = endpoint?.toHttpUrlOrNull() ?: return false
        return url.host == base.host && url.port == base.port &&
            url.encodedPath.startsWith(base.encodedPath.substringBeforeLast('/') + "/")
    }

    private suspend fun logout(reason: String) {
        AppLogger.logError(
            tag = TAG,
            message = "Logout",
            exception = Exception(reason),
            logEventCategory = LogEntry.LogEventCategory(
                LogEntry.LogEventType.TOKEN_REFRESH
            )
        )
        logoutCallback()
    }

    private suspend fun handleRefreshFailure(code: Int, e: Exception) {
        NetworkErrorMapper.logNetworkFailure(e)

        AppLogger.logWarning(TAG, "Token refresh failed with error $code", e)

        // Only 400, 401, 403, 440 and 442 log the user out. All other codes record an error event
        // and keep the session.
        when (code) {
            400 -> {
                logout("Access token request resulted in $code")
            }
            401 -> {
                authErrorEvents.updateAuthErrorEvent(TokenRefreshError.AUTH_SERVER_TOKEN_REFRESH_UNAUTHORIZED)
                logout("Access token request resulted in $code")
            }
            403 -> {
                authErrorEvents.updateAuthErrorEvent(TokenRefreshError.AUTH_SERVER_TOKEN_REFRESH_FORBIDDEN)
                logout("Access token request resulted in $code")
            }
            // 440 and 442 come from the exception mapping in startTokenRefresh, not from a server
            // status.
            440, 442 -> {
                logout("Access token request resulted in $code")
            }
            497 -> {
                authErrorEvents.updateAuthErrorEvent(TokenRefreshError.AUTH_SERVER_TOKEN_REFRESH_OTHER)
            }
            // Because a when picks the first matching branch, 440, 442 and 497 never reach this
            // range.
            402, in 404..499 -> {
                authErrorEvents.updateAuthErrorEvent(TokenRefreshError.AUTH_SERVER_TOKEN_REFRESH_CLIENT_SIDE)
            }
            else -> {
                authErrorEvents.updateAuthErrorEvent(TokenRefreshError.AUTH_SERVER_TOKEN_REFRESH_OTHER)
            }
        }
    }

    private suspend fun handleRefreshResponse(
        montarUiEnvironment: Boolean,
        originalResponse: Response,
        response: TokenRefreshResponse?
    ): Request? {
        // A null result is logged and traced as 498 but goes through neither logout nor an error
        // event.
        response ?: run {
            AppLogger.logWarning(TAG, "Token refresh failed with error 498", Exception("null response"))
            finishSpan(tokenRefreshSpan, 498)
            return null
        }

        val validationHandler = TokenValidationCoroutine(response.accessToken,
            accessTokenResponseHandler,
            RefreshFailedHandler(
                this
            ),
            RefreshSuccessHandler(
                this,
                response,
                montarUiEnvironment,
                originalResponse
            )
        )
        // The validation runs on the IO dispatcher while the calling thread stays blocked in
        // runBlocking.
        return withContext(Dispatchers.IO) {
            validationHandler.validate() as Request?
        }
    }

    private fun startTokenRefresh(montarUiEnvironment: Boolean, originalResponse: Response): Request? {
        tokenRefreshSpan = GlobalTracer.get()
            .buildSpan("Token Refresh")
            .start()

        return GlobalTracer.get().activateSpan(tokenRefreshSpan).use { scope ->
            runBlocking {
                try {
                    AppLogger.logDebug(TAG, "Refreshing token, scope: $scope")
                    val refreshCall = TokenRefreshLambda(
                        client = authWebClient,
                        oauthRefreshToken = getRefreshToken.invoke(),
                        authUrl = authEndpointsRepository.authEndpointsLocalDataSource.tokenEndpointFlow.value.orEmpty(),
                        tokenRefreshSpan = tokenRefreshSpan
                    )
                    val response = authWebClient.connectedKtorCallDelegate.executeWithNetworkCheck(refreshCall)
                    handleRefreshResponse(
                        originalResponse = originalResponse,
                        response = response,
                        montarUiEnvironment = montarUiEnvironment
                    )
                } catch (e: Exception) {
                    // Maps exceptions to codes: server responses keep their HTTP status, an
                    // invalid endpoint becomes 440, a blank refresh token becomes 442, and
                    // anything else becomes 497.
                    val code = when (e) {
                        is ResponseException -> e.response.status.value
                        is AuthEndpointInvalidException -> 440
                        is BlankRefreshTokenException -> 442
                        else -> 497
                    }
                    handleRefreshFailure(code, e)
                    // The failure path finishes the span here, after the failure handling above.
                    finishSpan(tokenRefreshSpan, code)
                    null
                }
            }
        }
    }

    // runs the block with the token refresh span activated
    internal suspend fun withTokenRefreshSpan(block: suspend () -> Unit) {
        GlobalTracer.get().activateSpan(tokenRefreshSpan).use {
            block()
        }
    }
}
