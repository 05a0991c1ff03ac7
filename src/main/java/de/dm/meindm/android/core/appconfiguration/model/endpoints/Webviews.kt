/*
 * Serializable holder for one web view URL, required when decoding.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
public data class Webviews(
    public val url: String,
)
