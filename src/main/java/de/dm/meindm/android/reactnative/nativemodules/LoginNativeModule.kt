/*
 * Connects the account repository to React Native under the name "Login". JS can open the login
 * screen, ask for the access token or the logged-in state, and receive EventLogin or EventLogout
 * events. initialize launches a coroutine that collects loginStateFlow through LoginStatusEmitter,
 * which calls onLogin or onLogout for each state. invalidate cancels that job, so events are sent
 * only between those two calls.
 */
package de.dm.meindm.android.reactnative.nativemodules

import app.account2.AccountRepository
import app.account2.LoginState
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import app.config.dm.DiProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.coroutines.ApplicationScope
@Suppress("unused")
class LoginNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val customerAccountService: AccountRepository by DiProperty(AccountRepository::class)
    private var appTracker: AppTracker by DiProperty(AppTracker::class)
    /**
     * Holds the collector job from initialize until invalidate, and is null outside that span.
     */
    private var loginStatusJob: Job? = null

    companion object {
        private const val TAG = "LoginNativeModule"
        private const val EVENT_LOGIN = "EventLogin"
        private const val EVENT_LOGOUT = "EventLogout"
    }

    override fun getName() = "Login"

    override fun initialize() {
        super.initialize()
        loginStatusJob = collectLoginStatusEvents()
    }

    override fun invalidate() {
        // Cancelling stops the collector from calling onLogin or onLogout after the module has
        // been invalidated.
        loginStatusJob?.cancel()
        loginStatusJob = null
        super.invalidate()
    }

    /**
     * No listener count is kept, so events are sent whether or not JS has subscribed.
     */
    @ReactMethod
    fun addListener(eventName: String?) {
        // Intentionally left empty.
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // Intentionally left empty.
    }

    @ReactMethod
    fun startLogin() {
        // When there is no current activity, nothing is logged, tracked or started.
        currentActivity?.let {
            AppLogger.info(TAG, "start login")
            appTracker.track(UserActionTrackingEvent.Login)
            LoginActivity.start(it)
        }
    }

    @ReactMethod
    fun accessToken(promise: Promise) {
        // An empty token rejects the promise rather than resolving an empty string.
        if (customerAccountService.accessToken.isEmpty()) {
            promise.reject(Throwable("User is not logged in"))
        } else {
            promise.resolve(customerAccountService.accessToken)
        }
    }

    @ReactMethod
    fun isLoggedIn(callback: Callback) {
        // Only LOGGED_IN gives true, and every other state gives false.
        callback.invoke(customerAccountService.loginState == LoginState.LOGGED_IN)
    }

    /**
     * The coroutine runs in ApplicationScope and is not tied to the module, so only the job
     * cancelled in invalidate stops it.
     */
    private fun collectLoginStatusEvents() = ApplicationScope.launch {
        customerAccountService.loginStateFlow.collect(LoginStatusEmitter(this@LoginNativeModule))
    }

    internal fun onLogin() {
        // The event carries no payload.
        sendReactNativeEvent(reactApplicationContext, EVENT_LOGIN, null)
    }

    internal fun onLogout() {
        sendReactNativeEvent(reactApplicationContext, EVENT_LOGOUT, null)
    }
}
