/*
 * Groups the four SDK configurations; a missing required key in any nested one fails decoding the
 * whole.
 */
package de.dm.meindm.android.core.appconfiguration.model.sdks

import kotlinx.serialization.Serializable

@Serializable
public data class Sdks(
    public val sas: Sas,
    public val usercentrics: Usercentrics,
    public val ciamSDK: CiamSdk,
    public val dynamicYield: DynamicYield,
)
