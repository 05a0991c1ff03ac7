/*
 * Holds a parsed JWT: the decoded header JSON, the typed payload and the encoded signature.
 */
package jwt

import de.dm.meindm.android.network.jwt.JwtPayload

data class JwtToken(
    val header: String,
    val payload: JwtPayload,
    val signature: String,
) {
    override fun toString(): String = "Jwt(header=$header, payload=$payload, signature=$signature)"
}
