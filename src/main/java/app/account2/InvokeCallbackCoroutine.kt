/*
 * Calls the repository's login callback from a suspending invoke.
 */
package app.account2

class InvokeCallbackCoroutine(private val repository: AccountRepository) {
    suspend operator fun invoke() = repository.run { loginCallback() }
}
