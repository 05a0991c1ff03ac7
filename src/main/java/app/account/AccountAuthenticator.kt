/*
 * Answers the system account manager for the customer account type without keeping any state
 * between calls. The five requests that would edit, add, confirm, authorize or update an account
 * all get the same error bundle from one shared builder. The token label is null and the feature
 * check is always false, so nothing outside the app can create or use the account.
 */
package app.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

/**
 * The customer account's authenticator (bound by AuthenticatorService). Accounts are only made by
 * the app's login, so adding one from the system settings, confirming credentials and auth tokens
 * are not supported.
 */
class AccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {
    /**
     * Each call gets a new bundle holding KEY_ERROR_CODE set to ERROR_CODE_UNSUPPORTED_OPERATION
     * and a readable message. The account manager passes this to the caller as a failure, not as a
     * result.
     */
    private fun unsupported() = Bundle().apply {
        putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
        putString(AccountManager.KEY_ERROR_MESSAGE, "The account is made by signing in to the app")
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle = unsupported()
    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?): Bundle = unsupported()
    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle = unsupported()
    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle = unsupported()
    /**
     * No token types are offered, so there is no label to show for one.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? = null
    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle = unsupported()
    /**
     * Whatever features are asked for, including none or a null array, the answer is that the
     * account lacks them.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
