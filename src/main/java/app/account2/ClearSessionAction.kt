package app.account2

import app.coroutines.ApplicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback that launches the session manager's coroutine on the IO dispatcher
 * when the accounts are updated.
 *
 */
class ClearSessionAction(
    private val receiver: AccountRepository
) : () -> Unit {
    override fun invoke(): Unit {
        // The coroutine runs in the application scope, not the caller's. Each call starts a new
        // one and returns without waiting.
        ApplicationScope.scope.launch(Dispatchers.IO) { CheckAccountsCoroutine(receiver)() }
    }
}
