/*
 * Resets the repository's payback and login holders when the store has no account for the current
 * type; otherwise it only logs the remaining account name.
 */
package app.account2

import app.logging.AppLogger

class CheckAccountsCoroutine(private val repository: AccountRepository) {
    suspend operator fun invoke() {
        if (repository.accountStore.getAccountName(repository.accountType) == null) {
            AppLogger.instance.logInfo(
                AccountRepository.TAG,
                "checked accounts, no active account available"
            )
            // The LiveData updates via postValue arrive later on the main thread. The StateFlow
            // assignments take effect at once, so login state can change before the payback
            // LiveData does.
            repository.paybackMainCardLiveData.postValue("")
            repository.hasPaybackLiveData.value = "NO"
            repository.paybackBindingLiveData.postValue("")
            repository.loginStateLiveData.value = LoginState.LOGGED_OUT
        } else {
            AppLogger.instance.logInfo(
                AccountRepository.TAG,
                "checked accounts, active account still set: ${
                    repository.accountStore.getAccountName(repository.accountType)
                }"
            )
        }
    }
}
