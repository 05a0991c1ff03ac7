/*
 * Is true only for LOGGED_IN together with the exact string "YES".
 */
package app.account2

class LoggedInCheckCoroutine {
    suspend operator fun invoke(loginState: LoginState, paybackCard: String): Boolean {
        return loginState == LoginState.LOGGED_IN && paybackCard == "YES"
    }
}
