/*
 * Holds four strings decoded with kotlinx.serialization; every key is required, so decoding fails
 * without one.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
public data class Account(
    public val activate: String,
    public val newsletter: String,
    public val addresses: String,
    public val data: String
)
