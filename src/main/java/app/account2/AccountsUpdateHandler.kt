package app.account2

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener

/**
 * Listens for account updates and invokes the callback when no account
 * of the customer account type is left.
 */
class AccountsUpdateHandler(
    private val callback: ClearSessionAction
) : OnAccountsUpdateListener {

    override fun onAccountsUpdated(accounts: Array<Account>) {
        var exists = false
        for (account in accounts) {
            // Matches any account type that contains the string, not only an exact match. An empty
            // array leaves exists false and so invokes the callback.
            if (account.type.contains("de.dm.mobile.customer")) {
                exists = true
            }
        }
        if (!exists) {
            callback.invoke()
        }
    }
}
