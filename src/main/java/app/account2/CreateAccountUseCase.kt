/*
 * Adds one Android account with a given name, type and string user data through AccountManager; if
 * adding fails, it logs the free space on the data partition and throws an exception saying
 * whether an account with that name already exists.
 */
package app.account2

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import app.config.dm.DiProperty
import app.logging.AppLogger
import de.dm.meindm.android.welmeto.AccountAlreadyExistsException
import de.dm.meindm.android.welmeto.NoAccountCreatedForThisNameException
import java.util.TreeMap

class CreateAccountUseCase {

    private val removeAccountsByTypeUseCase: AccountRemover by DiProperty(AccountRemover::class)


    companion object {

        private val tag: String = CreateAccountUseCase::class.java.simpleName

        @Throws(
            NoAccountCreatedForThisNameException::class,
            AccountAlreadyExistsException::class
        )
        fun addAccount(
            name: String,
            type: String,
            data: TreeMap<String, String>,
            accountManager: AccountManager
        ) {

            val userAccount = Account(name, type)
            // Each entry of data becomes a string in the bundle stored as the account's user data,
            // with keys taken in the TreeMap's sorted order.
            val accountValues = Bundle().apply {
                for (key in data.keys) {
                    putString(key, data[key])
                }
            }
            // No password is set, and a false result means the account was not added; the checks
            // below only explain why.
            val accountAdded = accountManager.addAccountExplicitly(userAccount, null, accountValues)
            if (!accountAdded) {
                val path = Environment.getDataDirectory().path
                val stats = StatFs(path)
                // Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes
                // give 4,096,000 bytes.
                val bytesFree = stats.availableBlocksLong * stats.blockSizeLong
                AppLogger.logInfo(tag, "Free disk space: $bytesFree bytes")
                // Report whether the account could not be added because one with this name already exists
                for (account in accountManager.accounts) {
                    // Only names are compared, across accounts of any type, so a same-named
                    // account of another type also leads to AccountAlreadyExistsException.
                    if (account.name == name) {
                        AppLogger.logInfo(tag, "Error occurred.  Account already exists: ${account.name.maskEmail()}")
                        val msg = "Account already exists: ${account.name.maskEmail()}"
                        throw AccountAlreadyExistsException(msg)
                    }
                }
                AppLogger.logInfo(tag, "Error occurred. No account for this name ${name.maskEmail()}.")
                throw NoAccountCreatedForThisNameException()
            }
        }
    }
}
