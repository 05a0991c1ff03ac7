package de.dm.om.omcustomerengagement

import androidx.annotation.VisibleForTesting
import de.dm.om.omcustomerengagement.couroutineutils.TestableDispatchers
import de.dm.om.omcustomerengagement.dynamicyield.DynamicYieldConfiguration
import de.dm.om.omcustomerengagement.dynamicyield.DynamicYieldService
import de.dm.om.omcustomerengagement.errorhandling.logWarning
import de.dm.om.omcustomerengagement.models.CartAction
import de.dm.om.omcustomerengagement.models.CartItem
import de.dm.om.omcustomerengagement.models.CartItemInfo
import de.dm.om.omcustomerengagement.models.InternalVariantType
import de.dm.om.omcustomerengagement.models.SimpleVariant
import de.dm.om.omcustomerengagement.models.VariantType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import kotlin.time.Duration

/**
 * Factory function to create a [CustomerEngagementApi] instance.
 *
 * @param configuration The DynamicYield configuration.
 * @return An instance of CustomerEngagementApi.
 */
fun createCustomerEngagementApi(configuration: DynamicYieldConfiguration): CustomerEngagementApi =
    CustomerEngagementService(configuration)

/**
 * Invalidates the cache of the CustomerEngagementService.
 */
fun CustomerEngagementService.invalidateCache() {
    // This only forwards to dynamicYieldService, so whatever the cache is, it lives there.
    dynamicYieldService.invalidateCache()
}

/**
 * Delegate to [DynamicYieldService] using [configuration] as constructor parameter.
 *
 * @param configuration The [DynamicYieldConfiguration] object that provides configuration values as well as local storages and managers.
 * @property configuration The [DynamicYieldConfiguration] object that provides configuration values as well as local storages and managers.
 */
public class CustomerEngagementService(configuration: DynamicYieldConfiguration) : CustomerEngagementApi {

    /**
     * [DynamicYieldConfiguration] object that follows changes of [updateConfiguration].
     */
    internal var configuration: DynamicYieldConfiguration = configuration

    /**
     * The concrete [DynamicYieldService] using the given [configuration]
     */
    @VisibleForTesting
    internal var dynamicYieldService: DynamicYieldService = DynamicYieldService(configuration)

    /**
     * Coroutine scope to manage lifecycle of providing coroutines.
     */
    private val rootScope: CoroutineScope = CoroutineScope(
        TestableDispatchers.default + SupervisorJob()
    )

    /**
     * details see [CustomerEngagementApi.trackCustomEvent]
     */
    override fun trackCustomEvent(name: String, properties: Map<String, Any>, value: Double, currency: String?) {
        // Keys from properties come first, so the explicit value wins. Properties {"value" to 1,
        // "id" to "x"} with value 2.0 sends "value" = 2.0 and keeps "id".
        val mutableProperties = (properties + mapOf("value" to value)).toMutableMap()
        // A null currency leaves any "currency" entry already in properties untouched. A non-null
        // one overwrites it.
        if (currency != null) {
            mutableProperties["currency"] = currency
        }
        trackCustomEvent(name, mutableProperties)
    }

    /**
     * details see [CustomerEngagementApi.trackCustomEvent]
     */
    override fun trackCustomEvent(name: String, properties: Map<String, Any>) {
        // Returns at once. The event is sent later on rootScope, and a failure is only logged,
        // never thrown to the caller.
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackCustomEvent(name, properties) } }
    }

    /**
     * Runs [fn] in a coroutine of [rootScope], waits for it to finish and logs
     * any thrown [Throwable] with the logger of the given [configuration].
     *
     * This method should be used as DSL when calling single [DynamicYieldService]
     * functions from [rootScope].
     */
    internal suspend fun runCatchingWithLog(fn: suspend () -> Unit): Unit = rootScope.launch {
        // runCatching catches every Throwable thrown by fn. Together with the SupervisorJob, one
        // failing call never cancels rootScope or its other coroutines.
        runCatching {
            fn.invoke()
        }.onFailure { exception ->
            exception.logWarning(configuration.logger)
        }
    }.join()

    /**
     * details see [CustomerEngagementApi.clearCustomOverrides]
     */
    override fun clearCustomOverrides() {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.clearCustomOverrides() } }
    }

    /**
     * details see [CustomerEngagementApi.endUserSession]
     */
    override suspend fun endUserSession(): Unit = runCatchingWithLog {
        // Runs in one block, so if clearStore throws, reset is skipped and only the first error is
        // logged. The work runs in rootScope, so a cancelled caller stops waiting but does not
        // stop the reset.
        configuration.userInfoStore.clearStore()
        dynamicYieldService.reset()
    }

    /**
     * details see [CustomerEngagementApi.getEngagementSessionQueryItems]
     */
    override suspend fun getEngagementSessionQueryItems(): Map<String, String> {
        // Any failure, including a thrown Error, is logged and turned into an empty map. Callers
        // cannot tell a failure apart from a session that has no items.
        return try {
            dynamicYieldService.getSessionQueryItems()
        } catch (exception: Throwable) {
            exception.logWarning(configuration.logger)
            emptyMap()
        }
    }

    /**
     * details see [CustomerEngagementApi.getVariant]
     */
    override suspend fun getVariant(id: String, timeout: Duration?, type: VariantType?): Result<String?> {
        // Runs in rootScope rather than the caller's scope, so cancelling the caller does not
        // cancel the request.
        val result = rootScope.async {
            // Thrown exceptions become Result.failure; a missing variant is a success holding null.
            // Unlike the other calls, this failure is returned rather than logged.
            runCatching {
                dynamicYieldService.getVariant(id, timeout, type)?.variant
            }
        }
        return result.await()
    }

    /**
     * details see [CustomerEngagementApi.getVariantChangeFlow]
     */
    override fun getVariantChangeFlow(type: VariantType?): Flow<Map<String, String>> {
        val variantChangeFlow: Flow<Map<String, SimpleVariant>> = dynamicYieldService.getVariantChangeFlow(type)
        // Only each variant's value is exposed. {"a" to variant "B"} becomes {"a" to "B"}; a variant
        // without a value (a null override) becomes "".
        return variantChangeFlow.map { variants -> variants.mapValues { it.value.variant.orEmpty() } }
    }

    /**
     * details see [CustomerEngagementApi.setUserConsent]
     */
    override fun setUserConsent(consent: Boolean) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.setUserConsent(consent) } }
    }

    /**
     * details see [CustomerEngagementApi.setVariantOverride]
     */
    override fun setVariantOverride(id: String, variant: String?): Unit = setVariantOverrides(mapOf(id to variant))

    /**
     * details see [CustomerEngagementApi.setVariantOverrides]
     */
    override fun setVariantOverrides(overrides: Map<String, String?>) {
        // Each entry {"exp" to "B"} becomes a DEBUG_OVERRIDE variant "B" under the same id.
        val variants = overrides.mapValues { (id, variant) -> SimpleVariant(id, InternalVariantType.DEBUG_OVERRIDE, variant) }
        rootScope.launch { runCatchingWithLog { dynamicYieldService.overrideVariants(variants) } }
    }

    /**
     * details see [CustomerEngagementApi.trackAddToListEvent]
     */
    override fun trackAddToListEvent(listType: String, productId: String) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackAddToWishlistEvent(listType, productId) } }
    }

    /**
     * details see [CustomerEngagementApi.trackCartEvent]
     */
    override fun trackCartEvent(cartInfo: CartItemInfo, action: CartAction, cart: List<CartItem>?) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackCartEvent(cartInfo, action, cart) } }
    }

    /**
     * details see [CustomerEngagementApi.trackClick]
     */
    override fun trackClick(id: String) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackClick(id) } }
    }

    /**
     * details see [CustomerEngagementApi.trackFilterItemsEvent]
     */
    override fun trackFilterItemsEvent(filterType: String, filter: String) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackFilterItemEvent(filterType, filter) } }
    }

    /**
     * details see [CustomerEngagementApi.trackKeywordSearchEvent]
     */
    override fun trackKeywordSearchEvent(keyword: String) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackKeywordSearchEvent(keyword) } }
    }

    /**
     * details see [CustomerEngagementApi.trackPageView]
     */
    override fun trackPageView(pageName: String) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackPageView(pageName) } }
    }

    /**
     * details see [CustomerEngagementApi.trackParticipation]
     */
    override fun trackParticipation(id: String) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackParticipation(id) } }
    }

    /**
     * details see [CustomerEngagementApi.trackSyncCartEvent]
     */
    override fun trackSyncCartEvent(cart: List<CartItem>, currency: String?, value: Float?) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackSyncCartEvent(cart, currency, value) } }
    }

    /**
     * details see [CustomerEngagementApi.trackUserIdentity]
     */
    override fun trackUserIdentity(token: String) {
        rootScope.launch { runCatchingWithLog { dynamicYieldService.trackUserId(token) } }
    }

    /**
     * details see [CustomerEngagementApi.update]
     */
    override suspend fun update(): Unit = runCatchingWithLog {
        dynamicYieldService.update()
    }

    /**
     * details see [CustomerEngagementApi.updateConfiguration]
     */
    override fun updateConfiguration(newConfiguration: DynamicYieldConfiguration) {
        // Assigned before the service is rebuilt so both use the same configuration. Launched
        // calls read dynamicYieldService when they run, so calls still queued may reach the new
        // service.
        configuration = newConfiguration
        dynamicYieldService = DynamicYieldService(configuration)
    }
}
