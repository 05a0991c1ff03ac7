/*
 * Serializable DTO that reads the required nonce-token JSON field into nonceToken.
 */
package de.dm.meindm.android.obvotro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NonceTokenResponseDto(
    @SerialName("nonce-token")
    val nonceToken: String,
)
