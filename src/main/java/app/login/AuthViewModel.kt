/*
 * Drives an AppAuth login through one state flow. The endpoint action stores the login endpoints
 * and then builds an authorization intent for a custom tab, which is placed in the state rather
 * than started here. Failures are mapped to error values in the same state. Errors other than a
 * user cancel also trigger a token check and an activity restart event on an application-wide
 * scope. The auth service is created lazily and is disposed on clear only if it was ever created.
 */
package app.login

import app.session.SessionQueryBuilder
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.support.MainActivityRestartFlowHolder
import app.support.MainActivityRestartEvent
import jwt.JwtParser
import kotlinx.coroutines.flow.MutableStateFlow
import app.account2.AccountRepository
import app.network2.NetworkConnectionService
import app.configuration.AppConfigurationRepository
import app.auth.AuthEndpointsRepository
import auth.TokenRefreshError
import auth2.AccessTokenResponseHandler
import auth2.AccountCreationError
import auth2.AuthRequestBuilder
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.adjust.AdjustTrackingEvent
import app.coroutines.ApplicationScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

class AuthViewModel(application: Application) : AndroidViewModel(application) {

    internal val accessTokenResponseHandler by DiProperty(AccessTokenResponseHandler::class)

    private val mainActivityRestartFlowHolder by DiProperty(MainActivityRestartFlowHolder::class)

    internal val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)

    val authEndpointsRepository by DiProperty(AuthEndpointsRepository::class)

    internal val customerAccountService by DiProperty(AccountRepository::class)

    /**
     * Both this class and LoadEndpointsAction change this state only through update with copy, so
     * fields that a step does not name keep their previous values.
     */
    internal val mutableState by lazy { MutableStateFlow(LoginViewModelState()) }

    /**
     * Eager sharing starts the mapping at construction and seeds it with the current mapped value,
     * so a collector always gets a view state at once; the mapping stops when viewModelScope is
     * cancelled.
     */
    val state = mutableState.map { it.toViewState() }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            mutableState.value.toViewState()
        )

    internal val appTracker by DiProperty(AppTracker::class)
    internal val connectionService by DiProperty(NetworkConnectionService::class)

    internal val authServiceLazy = lazy(AuthServiceFactory(application))

    internal val tabsLazy = lazy { JwtParser() }

    override fun onCleared() {
        // Checking isInitialized avoids creating the auth service only to dispose it when no
        // authorization was ever launched.
        if (authServiceLazy.isInitialized()) authServiceLazy.value.dispose()
    }

    suspend fun launchAuthorization(authRequest: AuthorizationServiceConfiguration) {
        AppLogger.info(TAG, "AppAuth authorization intent starts")
        // The event is tracked before the intent is built, so it is recorded even when no browser
        // is found.
        appTracker.track(AdjustTrackingEvent.LoginEvent)

        var authIntent: Intent? = null
        try {
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            val customTabsIntent = builder.build()
            val request = AuthRequestBuilder().createAuthRequest(
                authRequest,
                SessionQueryBuilder().buildQueryParams()
            )
            // The intent is only stored in the state. If ActivityNotFoundException is thrown, no
            // intent is stored and the browser error is set instead.
            authIntent = authServiceLazy.value.getAuthorizationRequestIntent(
                request,
                customTabsIntent
            )
            mutableState.update { viewState ->
                viewState.copy(authIntent = authIntent)
            }
        } catch (e: ActivityNotFoundException) {
            mutableState.update { viewState ->
                viewState.copy(loginError = AccountCreationError.NO_SUPPORTED_BROWSER_AVAILABLE)
            }
        }
    }

    fun handleError(exception: Exception) {
        // Exceptions are matched by equality against AppAuth's predefined exception constants. A
        // user cancel only sets finished to false and sets no error.
        if (exception == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) {
            mutableState.update { viewState ->
                viewState.copy(finished = false)
            }
        } else {
            // This when mixes AccountCreationError and TokenRefreshError values, so loginError has
            // their common type. For example, a token INVALID_GRANT gives
            // AUTH_SERVER_TOKEN_REFRESH_CLIENT_SIDE, and any exception not listed gives
            // AUTH_SERVER_LOGIN_OTHER.
            val loginError = when (exception) {
                AuthorizationException.AuthorizationRequestErrors.INVALID_REQUEST, AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED,
                AuthorizationException.AuthorizationRequestErrors.INVALID_SCOPE, AuthorizationException.AuthorizationRequestErrors.UNSUPPORTED_RESPONSE_TYPE ->
                    AccountCreationError.AUTH_SERVER_LOGIN_CLIENT_SIDE
                AuthorizationException.AuthorizationRequestErrors.SERVER_ERROR, AuthorizationException.AuthorizationRequestErrors.TEMPORARILY_UNAVAILABLE ->
                    AccountCreationError.AUTH_SERVER_LOGIN_SERVER_SIDE
                AuthorizationException.GeneralErrors.NETWORK_ERROR -> AccountCreationError.AUTH_SERVER_NO_CONNECTION
                AuthorizationException.AuthorizationRequestErrors.UNAUTHORIZED_CLIENT -> AccountCreationError.AUTH_SERVER_LOGIN_UNAUTHORIZED
                AuthorizationException.TokenRequestErrors.INVALID_GRANT, AuthorizationException.TokenRequestErrors.INVALID_CLIENT ->
                    TokenRefreshError.AUTH_SERVER_TOKEN_REFRESH_CLIENT_SIDE
                AuthorizationException.TokenRequestErrors.INVALID_REQUEST -> TokenRefreshError.AUTH_SERVER_TOKEN_REFRESH_UNAUTHORIZED

                else -> {
                    AccountCreationError.AUTH_SERVER_LOGIN_OTHER
                }
            }

            // ApplicationScope is used instead of viewModelScope so that the token check and the
            // restart event still run if this view model is cleared. The restart event is emitted
            // only after ensureValidToken returns.
            ApplicationScope.launch {
                customerAccountService.ensureValidToken()
                mainActivityRestartFlowHolder.stateHolder.emit(MainActivityRestartEvent())
            }

            // This update does not wait for the launched work, so the error and the original
            // exception reach the state before the token check finishes.
            mutableState.update { viewState ->
                viewState.copy(loginError = loginError, originalException = exception)
            }
        }
    }

    /**
     * This only builds the action. Nothing is saved or launched until a caller invokes the action
     * from a coroutine.
     */
    fun loadEndpoints(request: AuthorizationServiceConfiguration) = LoadEndpointsAction(this, request)

    companion object {
        val TAG = AuthViewModel::class.java.simpleName
    }
}
