package de.dm.meindm.android.core.appconfiguration.model.sdks

import de.dm.om.omcustomerengagement.dynamicyield.DYEndpointProvider
import kotlinx.serialization.Serializable

/**
 * "apiKey" must be present and non-null, or decoding throws. "chooseUrl" and "collectUrl" (the
 * engagement API's choose endpoint and collect base) default to the Dynamic Yield gateways.
 */
@Serializable
public data class DynamicYield(
    public val apiKey: String,
    public val chooseUrl: String = DYEndpointProvider.chooseEndpoint,
    public val collectUrl: String = DYEndpointProvider.trackingEndpoint,
)
