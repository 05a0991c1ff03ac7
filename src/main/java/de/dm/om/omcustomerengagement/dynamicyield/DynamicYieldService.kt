/*
 * Keeps a throttled cache of A/B test variants fetched through DyClient and forwards tracking
 * events to it, but only while the user's consent is given. A call to update() first claims the
 * refresh under a mutex by marking VariationState as UPDATING and stamping cacheTimestamp. It then
 * waits until consent is known, fetches the variants and stores them as READY. Reads through
 * getVariant trigger a fetch only while the cache is NOT_LOADED. Consent changes, reset() and
 * failed updates clear cacheTimestamp so the next update() is not throttled.
 */
package de.dm.om.omcustomerengagement.dynamicyield

import de.dm.om.omcustomerengagement.abtest.CacheAvailability
import de.dm.om.omcustomerengagement.abtest.ConsentState
import de.dm.om.omcustomerengagement.abtest.VariationDataHolder
import de.dm.om.omcustomerengagement.abtest.VariationState
import de.dm.om.omcustomerengagement.clearStore
import de.dm.om.omcustomerengagement.dynamicyield.models.AddToWishlistEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.CartEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.DYCartItemInfo
import de.dm.om.omcustomerengagement.dynamicyield.models.DYIdentification
import de.dm.om.omcustomerengagement.dynamicyield.models.CustomEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.Engagement
import de.dm.om.omcustomerengagement.dynamicyield.models.EngagementType
import de.dm.om.omcustomerengagement.dynamicyield.models.FilterItemEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.IdentifyEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.KeywordSearchEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.SyncCartEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.dyName
import de.dm.om.omcustomerengagement.errorhandling.DYClientException
import de.dm.om.omcustomerengagement.errorhandling.WarningMessages
import de.dm.om.omcustomerengagement.models.CartAction
import de.dm.om.omcustomerengagement.models.CartItem
import de.dm.om.omcustomerengagement.models.CartItemInfo
import de.dm.om.omcustomerengagement.models.SimpleVariant
import de.dm.om.omcustomerengagement.models.VariantType
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

/**
 * Dynamic Yield service implementation.
 * @property config Dynamic Yield configuration.
 * @property throttlingDelay Optional time delay in milliseconds to avoid multiple parallel updates.
 */
internal class DynamicYieldService(
    internal val config: DynamicYieldConfiguration,
    private val throttlingDelay: Long = 1000 * 60 * 5, // 5 minutes
    private val timeProvider: TimeProvider = DefaultTimeProvider(),
) {
    /**
     * DynamicYield specific implementation.
     */
    private val dyClient: DyClient by lazy { DyClient(config) }

    /**
     * Holds the loaded variants, local overrides and the cache status that both update() and
     * getVariant rely on.
     */
    private val variationState by lazy { VariationState() }

    /**
     * Serializes the check-and-claim in canProceedWithUpdate, so only one caller can move the
     * status to UPDATING at a time.
     */
    private val mutex = Mutex()

    /**
     * Holds the time of the last claimed update in the units of timeProvider.now(). Zero means no
     * valid cache, and invalidateCache() and failed updates set it back to zero.
     */
    internal var cacheTimestamp = AtomicLong(0)

    /**
     * Holds the user id seen by the last successful update. A different id in the store makes the
     * cache count as stale even before it expires.
     */
    private var currentUserId: String? = null

    private val consentState: ConsentState get() = config.consent

    /**
     * Gives the time until which the cache counts as fresh, for example 1000 + 300000 = 301000 for
     * a stamp of 1000 with the default delay. A zero stamp yields 0, so any non-negative now()
     * counts as expired.
     */
    private val expiration
        get() =
            if (cacheTimestamp.get() > 0) {
                cacheTimestamp.get() + throttlingDelay
            } else {
                0L
            }

    /**
     * Resolves to true only for the caller that claims the refresh. Setting UPDATING and the
     * timestamp inside the lock means a concurrent caller sees updatePending and gets false.
     */
    private suspend fun canProceedWithUpdate(): Boolean =
        suspendCancellableCoroutine { continuation ->
            // The check runs in a coroutine on the caller's context and resumes the caller with its result
            CoroutineScope(continuation.context).launch {
                mutex.withLock {
                    val cacheIsNotExpired =
                        timeProvider.now() < expiration &&
                            config.userInfoStore.getUserId() == currentUserId

                    val updatePending =
                        variationState.getCurrentState().status == CacheAvailability.UPDATING
                    // Skips the update if another one is running, or if the cache is still fresh
                    // for the same user.
                    when (updatePending || cacheIsNotExpired) {
                        true -> {
                            config.logger?.debug(
                                message = "Skipping update: updateIsPending: $updatePending, cacheIsNotExpired: $cacheIsNotExpired",
                            )
                            continuation.resume(false)
                        }
                        else -> {
                            // Claims the refresh before resuming, so the status and timestamp are
                            // already set when update() continues.
                            variationState.setCacheAvailability(CacheAvailability.UPDATING)
                            cacheTimestamp.set(timeProvider.now())
                            continuation.resume(true)
                        }
                    }
                }
            }
        }

    /**
     * Fetches only when nothing has been loaded. A READY cache is returned as it is, even if it
     * has expired.
     */
    private suspend fun ensureCacheAvailability() {
        if (variationState.getCacheAvailability() == CacheAvailability.NOT_LOADED) {
            update()
        }
    }

    /**
     * Runs the callback only when consent is given. Otherwise the call returns without any effect
     * or error.
     */
    private suspend fun requireConsent(cb: suspend () -> Unit) {
        if (consentState.isConsentGiven()) {
            cb()
        }
    }

    suspend fun clearCustomOverrides() {
        variationState.clearOverrides()
    }

    /**
     * Missing user or session ids become empty strings in the map. A warning is logged when a
     * session exists without a user id.
     */
    suspend fun getSessionQueryItems(): Map<String, String> {
        val userId = config.userInfoStore.getUserId() ?: ""
        val sessionId = dyClient.getSessionData().dy ?: ""
        when (sessionId.isNotEmpty() && userId.isEmpty()) {
            true -> config.logger?.warning(message = WarningMessages.noUserSession(sessionId))
            false -> Unit
        }

        return mapOf(
            "dyUserId" to userId,
            "dySessionId" to sessionId,
        )
    }

    suspend fun getVariant(
        id: String,
        timeout: Duration? = null,
        type: VariantType? = null,
    ): SimpleVariant? {
        // Bounds the first lookup by the timeout, and withTimeout throws if it is exceeded. A null
        // result within the time falls through to a second lookup without any bound.
        if (timeout != null) {
            withTimeout(timeout) {
                ensureCacheAvailability()
                variationState.getVariant(id, type?.internalVariantType)
            }?.let { return@getVariant it }
        }
        ensureCacheAvailability()
        return variationState.getVariant(id, type?.internalVariantType)
    }

    fun getVariantChangeFlow(type: VariantType? = null): Flow<Map<String, SimpleVariant>> =
        variationState.getVariantFlow(type?.internalVariantType)

    /**
     * Makes the next canProceedWithUpdate see an expired cache. The loaded variants and their
     * status are left untouched.
     */
    internal fun invalidateCache() {
        cacheTimestamp.set(0)
    }

    suspend fun overrideVariant(
        id: String,
        test: SimpleVariant,
    ) {
        variationState.overrideVariant(id, test)
    }

    suspend fun overrideVariants(variants: Map<String, SimpleVariant>) {
        variationState.overrideVariants(variants)
    }

    /**
     * Clears the variants and the client session, then the timestamp, so the following update() is
     * not throttled.
     */
    suspend fun reset() {
        variationState.reset()
        dyClient.resetSession()
        invalidateCache()
    }

    /**
     * All three flags are read before updateConsent, so they compare against the previous consent.
     */
    internal suspend fun setUserConsent(isGiven: Boolean) {
        val consentKnown = consentState.isConsentKnown()
        // The first decision never counts as a change because consent was unknown before. Example:
        // known and given, then isGiven=false, sets both userConsentChanged and consentRevoked.
        val userConsentChanged = consentKnown && isGiven != consentState.isConsentGiven()
        val consentRevoked = consentState.isConsentGiven() && !isGiven

        consentState.updateConsent(isGiven)
        // An unchanged or first-time decision is only stored and does not trigger a refresh.
        if (!userConsentChanged) {
            return
        }
        // On revocation, the stored user data, the cached variants and the session are dropped
        // before the refresh.
        if (consentRevoked) {
            config.userInfoStore.clearStore()
            variationState.reset()
            dyClient.resetSession()
        }
        invalidateCache()
        update()
    }

    suspend fun trackAddToWishlistEvent(
        listType: String,
        productId: String,
        size: String? = null,
    ) {
        requireConsent {
            dyClient.trackOrEnqueue(AddToWishlistEvent(listType, productId, size))
        }
    }

    suspend fun trackCartEvent(
        cartInfo: CartItemInfo,
        action: CartAction,
        cart: List<CartItem>? = null,
    ) {
        requireConsent {
            // Converts the cart data together with the action into the form that the client event
            // expects.
            val dyCartItemInfo = DYCartItemInfo.from(cartInfo, action, cart)
            dyClient.trackOrEnqueue(CartEvent(action.dyName, dyCartItemInfo))
        }
    }

    private suspend fun trackEngagement(
        testId: String,
        type: EngagementType,
    ) {
        requireConsent {
            // Throws for a test id that is not in VariationState. This happens only after the
            // consent check has passed.
            val abTest =
                variationState.getVariant(testId)
                    ?: throw DYClientException.unknownAbTest(testId)

            val decisionId = abTest.decisionId
            // A variant without a decision id is logged and not sent to the client.
            when (decisionId) {
                null -> {
                    config.logger?.info(
                        tag = "DynamicYieldService",
                        message =
                            "CustomerEngagement: Not tracking engagement $type due to missing decision id. " +
                                "Is this a debug override test?",
                    )
                }
                else -> {
                    dyClient.trackEngagement(
                        engagement =
                            Engagement(
                                type = type,
                                decisionId = decisionId,
                            ),
                    )
                }
            }
        }
    }

    /**
     * Sends a CLICK engagement. trackEngagement checks consent again, which has no effect here
     * because consent was just confirmed.
     */
    suspend fun trackClick(testId: String) {
        requireConsent {
            trackEngagement(testId, EngagementType.CLICK)
        }
    }

    suspend fun trackCustomEvent(
        name: String,
        properties: Map<String, Any>,
    ) {
        requireConsent {
            // Keeps only String, Boolean and Number values and warns about each other value. For
            // example, {"a" to "x", "b" to listOf(1)} sends only "a".
            val validatedProperties =
                properties
                    .mapNotNull { (key, value) ->
                        when (value) {
                            is String, is Boolean, is Number -> key to value
                            else -> {
                                config.logger?.warning(
                                    tag = "DynamicYieldService",
                                    message =
                                        "CustomerEngagement: Invalid CustomEvent property " +
                                            "type: ${value::class.simpleName ?: "unknown"}. " +
                                                "Only String, Number and Boolean are supported.",
                                )
                                null
                            }
                        }
                    }.toMap()
            dyClient.trackOrEnqueue(
                CustomEvent(
                    name = name,
                    properties = validatedProperties,
                ),
            )
        }
    }

    suspend fun trackFilterItemEvent(
        filterType: String,
        filter: String,
    ) {
        requireConsent {
            dyClient.trackOrEnqueue(FilterItemEvent(filterType, filter))
        }
    }

    suspend fun trackKeywordSearchEvent(searchPhrase: String) {
        requireConsent {
            dyClient.trackOrEnqueue(KeywordSearchEvent(searchPhrase))
        }
    }

    suspend fun trackPageView(template: String) {
        requireConsent {
            dyClient.trackPageView(pageName = template)
        }
    }

    suspend fun trackParticipation(testId: String) {
        requireConsent {
            trackEngagement(testId, EngagementType.IMP)
        }
    }

    suspend fun trackSyncCartEvent(
        cart: List<CartItem>,
        currency: String? = null,
        value: Float? = null,
    ) {
        requireConsent {
            dyClient.trackOrEnqueue(
                SyncCartEvent(
                    value,
                    cart,
                    currency,
                ),
            )
        }
    }

    /**
     * Always identifies the user with the fixed cuidType string and the given id as cuid.
     */
    suspend fun trackUserId(userId: String) {
        requireConsent {
            dyClient.trackOrEnqueue(
                IdentifyEvent(
                    properties =
                        DYIdentification(
                            cuidType = "encrypted customer id",
                            cuid = userId,
                        ),
                ),
            )
        }
    }

    /**
     * The claimed flag limits the failure cleanup to a caller that actually set UPDATING. A
     * skipped or failed claim never resets another caller's state.
     */
    suspend fun update() {
        var claimed = false
        try {
            if (!canProceedWithUpdate()) {
                return
            }
            claimed = true
            config.logger?.debug(message = "Updating ab tests")

            // The fetch waits until consent is known, so no variants are requested before a
            // consent decision.
            consentState.suspendUntilConsentIsKnown()

            val dyTest = dyClient.chooseVariants()

            // Records the user id of this fetch, which later requests compare against to detect a
            // user change.
            currentUserId = config.userInfoStore.getUserId()

            val traffic =
                dyTest
                    .mapNotNull {
                        // Drops entries with an empty id or a null or empty variant. If two
                        // entries share an id, toMap keeps the last one.
                        it.content.takeIf { it.id.isNotEmpty() && !it.variant.isNullOrEmpty() }
                            ?.let { abTest -> abTest.id to abTest }
                    }.toMap()

            variationState.setCurrentState(
                VariationDataHolder(
                    status = CacheAvailability.READY,
                    variants = traffic,
                ),
            )
        } catch (e: Throwable) {
            // Returns the status to NOT_LOADED and zeroes the timestamp, so the next getVariant or
            // update() retries. The exception is then rethrown to the caller.
            if (claimed) {
                variationState.setCacheAvailability(CacheAvailability.NOT_LOADED)
                invalidateCache()
            }
            throw e
        }
    }

    internal companion object {
        private const val TAG = "DynamicYieldService"
    }
}
