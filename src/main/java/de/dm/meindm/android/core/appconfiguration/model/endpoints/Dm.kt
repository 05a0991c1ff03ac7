/*
 * Decodes one required string; decoding fails without a base key.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
public data class Dm(
    public val base: String
)
