/*
 * Logs the user out. When enabled, it first sends a logout request with the stored ID token to the
 * stored logout endpoint. It then removes the local accounts, clears the endpoints, tracks the
 * event and sets the login state to logged out. In background mode the request runs in
 * ApplicationScope and any failure is ignored. Otherwise a failed request stops before any local
 * cleanup and returns false. A failed account removal is only logged, so the cleanup still
 * finishes and returns true.
 */
package app.account2

import app.coroutines.ApplicationScope
import app.logging.AppLogger
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.launch

internal class LogoutCoroutine(private val enabled: Boolean, private val background: Boolean, private val repository: AccountRepository) {
    suspend operator fun invoke(): Boolean {
        if (enabled) {
            // Read before the local cleanup below removes the account and the endpoints.
            val idToken = repository.idToken
            val logoutUrl = repository.authEndpointsRepository.authEndpointsLocalDataSource.logoutEndpointFlow.value
            if (background) {
                // Send the logout request without waiting for its result.
                ApplicationScope.launch {
                    try {
                        repository.authWebClient.logout(idToken, logoutUrl)
                    } catch (e: Exception) {
                        AppLogger.logWarning(
                                AccountRepository.TAG,
                                "logout request failed, but result will be ignored",
                                e
                        )
                    }
                }
            } else {
                try {
                    repository.authWebClient.logout(idToken, logoutUrl)
                } catch (e: Exception) {
                    AppLogger.logWarning(
                            AccountRepository.TAG,
                            "logout request failed, cancelling logout process",
                            e
                    )
                    // Returning here leaves the account and endpoints untouched, so the user stays
                    // logged in locally.
                    return false
                }
            }
        }
        val logTag = AccountRepository.TAG
        AppLogger.logDebug(logTag, "Removing account")
        repository.accountStore.removeAccountsOfType(repository.accountType)
            .onFailure { exception ->
                val exceptionLogTag = AccountStore.tag
                AppLogger.logWarning(
                        exceptionLogTag,
                        "Failed to remove account of type '${repository.accountType}'.",
                        exception
                )
            }
        repository.authEndpointsRepository.clearEndpoints()
        repository.appTracker.track(UserActionTrackingEvent.Logout)
        AppLogger.logInfo(AccountRepository.TAG, "logout complete")
        // This is set last, so observers see logged out only after the accounts and endpoints are
        // gone.
        repository.loginStateLiveData.value = LoginState.LOGGED_OUT
        return true
    }
}
