package app.account2

internal class EmitLoggedOutCoroutine(private val repository: AccountRepository) {
    suspend operator fun invoke() {
        // Emits a new default IabStorageView on every call.
        repository.iabStorageReceiveChannel.emit(IabStorageView())
    }
}
