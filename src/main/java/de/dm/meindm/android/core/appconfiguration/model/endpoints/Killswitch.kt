/*
 * Decodes a versioned killswitch API plus two store URLs; all three fields are required because
 * none has a default.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import de.dm.meindm.android.core.appconfiguration.model.VersionedApi
import kotlinx.serialization.Serializable

@Serializable
data class Killswitch(
    val killswitch: VersionedApi,
    val appStoreUrl: String,
    val playStoreUrl: String
)
