/*
 * Chooses the fragment for a show from the account's login state. Logged-in users get
 * GaldalioFragment and others get GaldalioShowFragment, each carrying the show id in its
 * arguments.
 */
package app.player

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.account2.AccountRepository
import app.account2.LoginState
import app.galdalio.GaldalioFragment
import app.galdalio.GaldalioShowFragment
import app.config.dm.DiProperty

class ShowFragmentFactory {
    private val customerAccountServiceDelegate = DiProperty<AccountRepository>()
    private val customerAccountService by customerAccountServiceDelegate

    fun createShowFragment(showId: String): Fragment? {
        val loginState = customerAccountService.loginState
        return if (loginState == LoginState.LOGGED_IN) {
            // Only the logged-in path checks the id, which must be one or more ASCII letters or
            // digits: "abc123" passes, while "abc-1" or "" yields null.
            val isValid = showId.matches("^[0-9a-zA-Z]+$".toRegex())
            if (isValid) {
                GaldalioFragment().apply {
                    arguments = bundleOf(
                        "showId" to showId
                    )
                }
            } else {
                null
            }
        } else {
            // This fragment also receives the platform content view id as its container.
            GaldalioShowFragment().apply {
                arguments = bundleOf(
                    "containerId" to android.R.id.content,
                    "showId" to showId,
                )
            }
        }
    }
}
