package de.dm.meindm.android.network.auth

/** No refresh token is stored, so the access token can't be refreshed. */
class BlankRefreshTokenException : RuntimeException("blank refresh token")
