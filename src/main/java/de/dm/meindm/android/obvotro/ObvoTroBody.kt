/*
 * Serializable request body that writes idToken as the JSON field id-token.
 */
package de.dm.meindm.android.obvotro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ObvoTroBody(
    @SerialName("id-token")
    private val idToken: String
)
