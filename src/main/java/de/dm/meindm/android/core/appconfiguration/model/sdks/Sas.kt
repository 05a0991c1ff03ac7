/*
 * Decoded SAS settings: tenant ID, application ID and service URL, all required.
 */
package de.dm.meindm.android.core.appconfiguration.model.sdks

import kotlinx.serialization.Serializable

@Serializable
public data class Sas(
    public val tenantId: String,
    public val applicationId: String,
    public val serviceUrl: String,
)
