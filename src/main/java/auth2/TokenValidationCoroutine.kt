/*
 * Checks an access token by parsing it as a JWT and inspecting its payload, then returns the
 * result of onValidToken or onInvalidToken. Each invalid outcome also launches
 * RefreshTokenCoroutine on ApplicationScope, without awaiting it, to emit an auth error. A null
 * token returns null and calls neither callback.
 */
package auth2

import app.logging.AppLogger
import app.coroutines.ApplicationScope
import de.dm.meindm.android.network.jwt.JwtDecodingException
import jwt.JwtToken
import kotlinx.coroutines.launch

class TokenValidationCoroutine(
    private val accessToken: String?,
    private val repository: AccessTokenResponseHandler,
    private val onInvalidToken: suspend () -> Any?,
    private val onValidToken: suspend () -> Any?
) {

    suspend fun validate(): Any? {
        if (accessToken == null) return null

        val token: JwtToken? = try {
            val parsed = this.repository.jwtParser.parse(accessToken)
            parsed
        } catch (e: JwtDecodingException) {
            AppLogger.error(AccessTokenResponseHandler.TAG, "JwtDecodingException while decoding JWT.", e)
            null
        }

        if (token == null) {
            ApplicationScope.launch {
                RefreshTokenCoroutine(repository).refresh()
            }
            return onInvalidToken()
        }

        // A customerId of 0 counts as invalid even when authorities are present.
        return if (token.payload.customerId != 0L && token.payload.authorities != null) {
            onValidToken()
        } else {
            ApplicationScope.launch {
                RefreshTokenCoroutine(repository).refresh()
            }
            onInvalidToken()
        }
    }
}
