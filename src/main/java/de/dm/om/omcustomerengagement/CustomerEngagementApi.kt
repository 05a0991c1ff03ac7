package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.dynamicyield.DynamicYieldConfiguration
import de.dm.om.omcustomerengagement.models.CartItem
import de.dm.om.omcustomerengagement.models.VariantType
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

/**
 * Implementations must also provide every member of the tracking and debug interfaces, since this
 * one extends both.
 */
public interface CustomerEngagementApi : CustomerEngagementTracking, CustomerEngagementDebug {

    /**
     * Returns the query items of the current engagement session.
     *
     * @return A flat map of query items
     */
    public suspend fun getEngagementSessionQueryItems(): Map<String, String>

    /**
     * Fetches the variant value for a tracking point.
     * @param id The tracking point ID passed by analytics
     * @param timeout [Optional] The timeout for variant fetching
     * @param type The optional type of variant to fetch
     *
     * @return A variant if present
     */
    public suspend fun getVariant(
        id: String,
        timeout: Duration? = null,
        type: VariantType? = null
    ): Result<String?>

    /**
     * This method emits a flow of variant updates as a flat map.
     * You can optionally specify a type to just get variants of that type.
     * @param type The optional type of variant to fetch
     */
    public fun getVariantChangeFlow(type: VariantType? = null): Flow<Map<String, String>>

    /**
     * Unlike update and endUserSession, this is not a suspend function, so it can be called
     * outside a coroutine.
     */
    public fun setUserConsent(isGiven: Boolean)

    /**
     * Update the tracker configuration.
     */
    public fun updateConfiguration(newConfiguration: DynamicYieldConfiguration)

    /**
     * Performs a refresh of any experiment/personalization data.
     */
    public suspend fun update()

    /**
     * Suspends, so it must be called from a coroutine; it returns nothing that signals success or
     * failure.
     */
    public suspend fun endUserSession()
}
