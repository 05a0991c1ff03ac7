package app.account2

internal class EmitLoggedOutCoroutine(private val repository: AccountRepository) {
    suspend operator fun invoke() {
        // Emits a new AccountEvent on every call: a stored account value changed.
        repository.accountEvents.emit(AccountEvent())
    }
}
