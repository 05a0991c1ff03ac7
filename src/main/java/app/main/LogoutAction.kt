/*
 * Logs the user out through the account service, but only when it reports LOGGED_IN, writing an
 * error-level log entry in the account deletion category first.
 */
package app.main

import app.account2.LoginState
import app.logging.AppLogger
import app.logging.LogEntry

internal class LogoutAction {

    suspend operator fun invoke(viewModel: SessionViewModel) {
        // Any other login state makes this a no-op, so calling it again after logout does nothing.
        if (viewModel.customerAccountService.loginState == LoginState.LOGGED_IN) {
            AppLogger.logError(
                SessionViewModel.TAG,
                "Logout",
                logEventCategory = LogEntry.LogEventCategory(LogEntry.LogEventType.ACCOUNT_DELETION)
            )

            viewModel.customerAccountService.logout(true)
        }
    }
}
