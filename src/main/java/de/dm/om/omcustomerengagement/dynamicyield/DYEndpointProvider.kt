package de.dm.om.omcustomerengagement.dynamicyield

private const val TRACKING_URL = "https://direct-collect.dy-api.eu/v2/collect/user"

private const val CHOOSE_URL = "https://direct.dy-api.eu/v2/serve/user/choose"

/**
 * EndpointProvider with Endpoints for the Dynamic Yield API gateway
 */
public object DYEndpointProvider {

    public val chooseEndpoint = CHOOSE_URL
    /**
     * Tracking calls append /engagement, /event or /pageview to this URL.
     */
    public val trackingEndpoint = TRACKING_URL

}
