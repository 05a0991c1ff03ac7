package app.account2

import android.accounts.Account
import android.accounts.AccountManager
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import app.logging.AppLogger

/**
 * Account store.
 *
 */
class AccountStore {

    private val applicationContext: ApplicationContextProvider by DiProperty(ApplicationContextProvider::class)

    /**
     * Resolved once, at construction. This relies on applicationContext being declared above,
     * because property initializers run in declaration order.
     */
    internal val accountManager = AccountManager.get(applicationContext.getApplicationContext())

    private val createAccountUseCase: CreateAccountUseCase by DiProperty(CreateAccountUseCase::class)

    private val removeAccountsByTypeUseCase: AccountRemover by DiProperty(AccountRemover::class)

    /**
     * Retrieve the account with the specified account type if present.
     *
     * @param type the account type to filter by
     */
    fun getAccount(type: String): Account? = accountManager.getAccountsByType(type).firstOrNull()

    /**
     * Get the stored string for the specified key.
     *
     * @param type the account type to filter by
     * @param key the key of the data to retrieve
     */
    fun getUserData(type: String, key: String): String? {
        val account = getAccount(type)
        val acc = if (account != null) {
            accountManager.getUserData(account, key)
        } else {
            // A missing account is logged as an error and reported as null, the same null returned
            // for a key that has no value.
            AppLogger.logError(tag, "Account type '$type' not found while getting account data.")
            null
        }
        return acc
    }

    /**
     * Get the account name.
     *
     * @param type the account type to filter by
     */
    fun getAccountName(type: String): String? {
        val account = accountManager.getAccountsByType(type)
        if (account.isEmpty()) {
            return null
        }
        // The account is still returned in this case. The first entry wins, matching getAccount.
        if (account.size > 1) {
            AppLogger.logWarning(tag, "More than one account found.")
        }
        return account[0].name
    }

    /**
     * Set value for the specified key.
     *
     * @param type the account type to filter by
     * @param key the key under which the data should be stored
     * @param value the data that should be stored
     */
    fun setUserData(type: String, key: String, value: String?) {
        // The warning runs only when no account exists, because setUserData returns Unit and never
        // null.
        getAccount(type)?.let { accountManager.setUserData(it, key, value) }
            ?: AppLogger.logWarning(tag, "Account type '$type' not found while setting account data.")
    }

    /**
     * Replaces the accounts of [type] with one named [name] that holds [data]; fails with the
     * account store's exception.
     */
    fun createAccount(name: String, type: String, data: java.util.TreeMap<String, String>): Result<Unit> =
        removeAccountsOfType(type).mapCatching { CreateAccountUseCase.addAccount(name, type, data, accountManager) }

    /**
     * Removes every account of the type; the first one that cannot be removed ends it as a failure.
     */
    fun removeAccountsOfType(type: String): Result<Unit> =
        removeAccountsByTypeUseCase.removeAccountsOfType(type, accountManager)

    companion object {
        val tag: String = AccountStore::class.java.simpleName
    }

}
