package de.dm.meindm.android.core.appconfiguration.model.sdks

import kotlinx.serialization.Serializable

/**
 * "apiKey" must be present and non-null, or decoding throws.
 */
@Serializable
public data class DynamicYield(
    public val apiKey: String,
)
