package de.dm.meindm.android.network.jwt

import kotlinx.serialization.Serializable

/** The claims of the sign-in server's ID token that the app reads: the account's e-mail, issue and expiry times (seconds). */
@Serializable
data class IdToken(val email: String, val iat: Long, val exp: Long)
