/*
 * Serializable holder for the single user token string decoded from the response.
 */
package de.dm.meindm.android.tracking

import kotlinx.serialization.Serializable

@Serializable
data class UserTokenPayload(
    val userToken: String,
)
