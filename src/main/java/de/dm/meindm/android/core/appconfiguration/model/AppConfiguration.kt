package de.dm.meindm.android.core.appconfiguration.model

import de.dm.meindm.android.core.appconfiguration.model.endpoints.Endpoints
import de.dm.meindm.android.core.appconfiguration.model.sdks.Sdks
import kotlinx.serialization.Serializable

/**
 * Every property but scanner and settings lacks a default, so decoding fails unless those five keys
 * are present.
 */
@Serializable
data class AppConfiguration(
    val features: Features,
    val endpoints: Endpoints,
    val sdks: Sdks,
    val tenant: String,
    val support: Support,
    val scanner: Scanner = Scanner(),
    val settings: Settings? = null,
)
