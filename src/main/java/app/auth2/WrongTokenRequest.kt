package app.auth2

import app.debugsettings.DebugSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Debug (TokenKillAction): stores unusable access and refresh tokens for the signed-in account. */
class WrongTokenRequest(private val viewModel: DebugSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        val account = viewModel.customerAccountService
        account.accountStore.setUserData(account.accountType, "accessToken", "killed-access-token")
        account.accountStore.setUserData(account.accountType, "refreshToken", "killed-refresh-token")
    }
}

/** Debug (AccessTokenKillAction): stores an unusable access token, so the next call has to refresh it. */
class WrongRefreshTokenRequest(private val viewModel: DebugSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        val account = viewModel.customerAccountService
        account.accountStore.setUserData(account.accountType, "accessToken", "killed-access-token")
    }
}
