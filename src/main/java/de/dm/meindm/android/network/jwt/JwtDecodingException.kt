package de.dm.meindm.android.network.jwt

/** A token that is no well-formed JWT of the sign-in server: wrong part count, bad Base64 or an unusable payload. */
class JwtDecodingException(message: String, cause: Throwable? = null) : Exception(message, cause)
