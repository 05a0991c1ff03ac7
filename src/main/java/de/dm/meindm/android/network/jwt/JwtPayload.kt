/*
 * JWT payload claims for kotlinx serialization; the JSON key "roles" fills the nullable
 * authorities list.
 */
package de.dm.meindm.android.network.jwt

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class JwtPayload(
    val username: String = "",
    val customerId: Long,
    @SerialName("roles")
    val authorities: List<String>?
)
