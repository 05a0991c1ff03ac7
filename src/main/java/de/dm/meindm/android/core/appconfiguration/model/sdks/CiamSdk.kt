/*
 * Decoded CIAM SDK settings: a profile plus auth, accounts and service center base URLs, all
 * required.
 */
package de.dm.meindm.android.core.appconfiguration.model.sdks

import kotlinx.serialization.Serializable

@Serializable
public data class CiamSdk(
    public val authBaseUrl: String,
    public val profile: String,
    public val accountsBaseUrl: String,
    public val serviceCenterBaseUrl: String,
)
