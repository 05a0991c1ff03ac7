/*
 * Bundles feature flags, endpoints, SDK settings and tenant into one serializable configuration
 * with no defaulted fields.
 */
package de.dm.meindm.android.i18n.data

import de.dm.meindm.android.i18n.data.endpoints.Endpoints
import de.dm.meindm.android.i18n.data.sdks.Sdks
import kotlinx.serialization.Serializable

@Serializable
internal data class AppConfiguration(
    val features: Features,
    val endpoints: Endpoints,
    val sdks: Sdks,
    val tenant: String
)
