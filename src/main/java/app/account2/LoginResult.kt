/*
 * Outcome of login, either logged in or logged out, each with an optional result code.
 */
package app.account2

sealed interface LoginResult {
        data class LoggedIn(val resultCode: String? = null) : LoginResult
        data class LoggedOut(val resultCode: String? = null) : LoginResult
    }
