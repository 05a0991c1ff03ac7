/*
 * Serializable configuration holding a settings ID and tenant, both required.
 */
package de.dm.meindm.android.core.appconfiguration.model.sdks

import kotlinx.serialization.Serializable

@Serializable
data class Usercentrics(
    val settingsId: String,
    val tenant: String
)
