/*
 * Decodes three required strings; decoding fails if any key is absent.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
public data class Curity(
    public val discover: String,
    public val callback: String,
    public val obvoTro: String
)
