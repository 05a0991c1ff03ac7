/*
 * When invoked, starts the login activity with the fragment's context, so the fragment must be
 * attached.
 */
package app.galdalio

import de.dm.meindm.android.login.LoginActivity

/**
 * Opens the login page.
 */
class LoginRedirect(private val fragment: GaldalioShowFragment) : () -> Unit {
    override fun invoke() {
        LoginActivity.start(fragment.requireContext())
    }
}
