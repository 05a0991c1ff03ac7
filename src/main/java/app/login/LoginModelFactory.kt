/*
 * Builds the login AuthViewModel from the activity's application when invoked.
 */
@file:Suppress("unused")

package app.login

import de.dm.meindm.android.login.LoginActivity

class LoginModelFactory(private val activity: LoginActivity) : () -> AuthViewModel {
	override fun invoke() = AuthViewModel(activity.application)
}
