/*
 * Holds a token and its expiration date; DateSerializer converts the date during serialization.
 */
package de.dm.meindm.android.posmid

import java.util.Date
import serializers.DateSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PosmidTokenResponse(
    val token: String,
    @Serializable(with = DateSerializer::class) val expirationDate: Date,
)
