package de.dm.meindm.android.network.auth.endpoints

/** The sign-in server's token or logout endpoint is missing or blank. */
class AuthEndpointInvalidException(message: String) : RuntimeException(message)
