package welmeto.ui

import kotlinx.coroutines.CoroutineScope

/**
 * After the user confirms the logout dialog of the My dm screen (a registration for another
 * customer finished): logs the signed-in customer out, so that the new account can sign in.
 */
class AccountRefreshAction(private val viewModel: AccountRegistrationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.customerAccountService.logout(isUserInitiated = true)
    }
}
