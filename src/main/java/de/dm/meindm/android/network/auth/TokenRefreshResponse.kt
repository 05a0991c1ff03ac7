package de.dm.meindm.android.network.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The sign-in server's answer to a refresh-token grant (OpenID Connect token response). */
@Serializable
data class TokenRefreshResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("id_token") val idToken: String? = null,
)
