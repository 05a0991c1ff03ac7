package de.dm.meindm.android.core.appconfiguration.model

import de.dm.meindm.android.core.appconfiguration.model.endpoints.Endpoints
import de.dm.meindm.android.core.appconfiguration.model.sdks.Sdks
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so decoding fails unless all five keys are present (scanner
 * has one: see Scanner).
 */
@Serializable
data class AppConfiguration(
    val features: Features,
    val endpoints: Endpoints,
    val sdks: Sdks,
    val tenant: String,
    val support: Support,
    val scanner: Scanner = Scanner(),
)
