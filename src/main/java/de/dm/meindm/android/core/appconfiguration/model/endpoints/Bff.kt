package de.dm.meindm.android.core.appconfiguration.model.endpoints

import de.dm.meindm.android.core.appconfiguration.model.VersionedApi
import kotlinx.serialization.Serializable

/**
 * Decoding fails without customer; a missing zalmeLia key decodes as null.
 */
@Serializable
public data class Bff(
    public val customer: VersionedApi,
    public val zalmeLia: VersionedApi? = null
)
