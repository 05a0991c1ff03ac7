/*
 * Removes Android accounts of one type through AccountManager, one at a time. A removal that fails
 * is logged with a masked account name and thrown as an exception. removeAccountsOfType turns that
 * exception into a failed Result.
 */
package app.account2

import android.accounts.Account
import android.accounts.AccountManager
import app.logging.AppLogger
import de.dm.meindm.android.welmeto.CannotRemoveAccountException

internal class AccountRemover {
    fun removeAccountsOfType(
            accountType: String,
            accountManager: AccountManager
    ): Result<Unit> {
        return runCatching {
            // The first account that cannot be removed stops the loop, so later accounts of that
            // type are left in place.
            accountManager.getAccountsByType(accountType).forEach { account ->
                removeAccount(account, accountManager)
            }
        }
    }

    fun removeAccount(
            account: Account,
            accountManager: AccountManager
    ) {
        val accountRemoved = accountManager.removeAccountExplicitly(account)
        // The name is masked so the log entry and the exception message never carry the full
        // account name.
        val maskedMail = account.name.maskEmail()
        if (!accountRemoved) {
            AppLogger.logError(TAG, "Can not remove account $maskedMail")
            throw CannotRemoveAccountException("account: $maskedMail")
        }
    }

    companion object {
        private const val TAG = "z"
    }
}
