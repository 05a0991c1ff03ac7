package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

/**
 * Decoding fails with a SerializationException when the fennetec key is absent.
 */
@Serializable
data class Fennetec(
    val fennetec: String
)
