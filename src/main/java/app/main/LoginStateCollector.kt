/*
 * Receives each login state and keeps consent, session, tracking and push-user data in step with
 * it. The login state is first mapped to a consent value, which is stored in the consent service's
 * shared current state and pushed through a consent collector only when it changes. It then reacts
 * to the change from the activity's previous login state, and only at the end stores the new state
 * on the activity. That order matters, because every earlier check compares against the old value.
 */
package app.main

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.account2.LoginState
import consent4.ConsentState2
import de.dm.om.omconsentsdk.ConsentState
import de.dm.meindm.android.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class LoginStateCollector(
    private val activity: MainActivity
) : FlowCollector<LoginState> {

    override suspend fun emit(value: LoginState) {
        handleLoginState(value)
    }

    /**
     * When user logged in or out this function is getting called.
     */
    @SuppressLint("NewApi", "InlinedApi")
    suspend fun handleLoginState(loginState: LoginState) {
        // Set consent.
        activity.consentAppService.apply {
            // Only LOGGED_IN maps to Yes; every other login state maps to No.
            val newState = if (loginState == LoginState.LOGGED_IN) {
                ConsentState2.Yes
            } else {
                ConsentState2.No
            }

            // Repeated emissions of the same state skip the store and the collect below.
            if (currentState.get() != newState) {
                currentState.set(newState)
                // Suspends until the flow yields its first non-null value, then stops; if
                // consentFlow is null, nothing is collected.
                consentFlow?.filterNotNull()?.take(1)?.collect(consent4.LoginStateCollector<ConsentState>(newState, this@apply))
            }
        }

        if (loginState != LoginState.LOGGED_IN) {
            // Still the previous state here, so ending the session and tracking the logout happen
            // only on a move away from logged in.
            if (activity.loginState == LoginState.LOGGED_IN) {
                activity.mainViewModel.endSession()
                activity.appTracker.handleLogout()
            }
        } else {
            // POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU), so older versions skip
            // this step.
            if (activity.appIntegration.sdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
                val isNotificationPermissionGranted =
                    NotificationManagerCompat.from(activity).areNotificationsEnabled()
                val showPermissionRequestRationale =
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                // ask for the notification permission if it is neither granted nor needs a rationale
                activity.mainViewModel.batchHandler.ensureTokenIsGenerated(
                    granted = isNotificationPermissionGranted,
                    showRationale = showPermissionRequestRationale
                )
            }
            val customerId = activity.customerAccountService.customerId
            // An empty customer id skips login tracking.
            if (customerId.isNotEmpty()) {
                activity.appTracker.onLogin(customerId)
            }
            // Only a change from LOGGED_OUT resets navigation; the reset is launched on the
            // lifecycle scope and is not awaited.
            if (activity.loginState == LoginState.LOGGED_OUT) {
                activity.lifecycleScope.launch {
                    activity.resetBottomNavigation()
                }
            }
        }
        // Must stay after the checks above, which read the old value.
        activity.loginState = loginState
        // Runs on every emission, repeats included, with the login flag taken from the new state.
        activity.batchHandler.updateUser(
            onSessionStart = activity,
            customerId = activity.customerAccountService.customerId,
            isLoggedIn = loginState == LoginState.LOGGED_IN
        )
    }
}
