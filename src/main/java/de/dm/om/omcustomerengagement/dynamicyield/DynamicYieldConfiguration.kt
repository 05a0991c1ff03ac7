package de.dm.om.omcustomerengagement.dynamicyield

import de.dm.om.omcustomerengagement.UserInfoStore
import de.dm.om.omcustomerengagement.abtest.ConsentState
import de.dm.om.omcustomerengagement.dynamicyield.models.User
import de.dm.om.omcustomerengagement.logger.Logger

/**
 * Configuration class for DynamicYield integration.
 *
 * @param userInfoStore Store for managing user information.
 * @param dyApiKey The DynamicYield API key.
 * @param logger Optional logger.
 * @param userAgent Optional user agent string.
 * @param chooseEndpoint URL of the choose endpoint.
 * @param trackingEndpoint Base URL of the collect endpoints (/engagement, /event, /pageview).
 */
data class DynamicYieldConfiguration(
    val userInfoStore: UserInfoStore,
    val dyApiKey: String,
    val logger: Logger? = null,
    val userAgent: String? = null,
    val chooseEndpoint: String = DYEndpointProvider.chooseEndpoint,
    val trackingEndpoint: String = DYEndpointProvider.trackingEndpoint,
) {
    /**
     * copy() builds a new ConsentState because body properties are not constructor parameters. The
     * logger is attached before first use.
     */
    internal val consent = ConsentState().apply {
        this.logger = this@DynamicYieldConfiguration.logger
    }

    /**
     * Retrieves the current user's information.
     *
     * @return The current user's [User] object.
     */
    internal suspend fun getCurrentUser(): User {
        // A missing user id becomes an empty string, so a User is always returned.
        val id = userInfoStore.getUserId() ?: ""

        // The same id fills both dyid and dyid_server.
        return User(
            active_consent_accepted = consent.isConsentGiven(),
            dyid_server = id,
            dyid = id
        )
    }
}
