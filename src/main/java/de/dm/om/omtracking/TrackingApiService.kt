/*
 * Gives callers one TrackingService that passes each tracking call on to a map of registered
 * trackers keyed by service ID. One enabled flag gates the forwarding through invokeOnAllTrackers.
 * Login and logout count the callbacks from the trackers so that one completion fires at the end.
 * The configureService overloads replace the Adjust entry or reconfigure the SAS entry, and
 * addTrackingService overwrites any tracker that already holds the same ID. The advertising ID is
 * fetched on a background coroutine and kept for later reads.
 */
package de.dm.om.omtracking

import android.app.Application
import android.content.res.Configuration
import android.net.Uri
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import de.dm.om.omtracking.coroutineutils.TestableDispatchers
import de.dm.om.omtracking.logger.Logger
import de.dm.om.omtracking.models.Cart
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product
import de.dm.om.omtracking.providers.adjust.AdjustConfiguration
import de.dm.om.omtracking.providers.adjust.AdjustService
import de.dm.om.omtracking.providers.sas.SASConfiguration
import de.dm.om.omtracking.providers.sas.SASService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TrackingApiService(internal val logger: Logger? = null) : TrackingService {

    /**
     * Keyed by each tracker's own getTrackingServiceID(), so at most one tracker exists per ID,
     * and adding a second tracker with the same ID replaces the first.
     */
    internal var trackers: MutableMap<TrackingServiceID, TrackingService> = mutableMapOf()

    /**
     * Read only from the Adjust tracker, and null when no tracker is registered under ADJUST.
     */
    override val adjustAdId: String?
        get() = trackers[TrackingServiceID.ADJUST]?.adjustAdId

    /**
     * Gates only this facade, since each tracker keeps its own enabled state, which
     * isTrackingEnabled reports.
     */
    private var enabled: Boolean = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override suspend fun getSessionBindingParameter(): Map<String, String> {
        if (!isEnabled()) return mapOf()

        // The fold merges each tracker's map in turn with map plus, so on duplicate keys the value
        // from the tracker visited later wins, and with no trackers the result is an empty map.
        return trackers.values.fold<TrackingService, Map<String, String>>(mutableMapOf()) { acc, service -> acc + service.getSessionBindingParameter() }
    }

    override fun trackEvent(eventData: TrackingEventData) {
        invokeOnAllTrackers { trackEvent(eventData) }
    }

    fun trackEvent(
        eventKey: String,
        parameters: Map<String, String> = emptyMap(),
        eventOptions: Map<String, Any>? = null,
        trackOnly: List<TrackingServiceID>? = null
    ) {
        // Returning here skips building the TrackingEventData when the facade is disabled.
        if (!isEnabled()) return

        // trackOnly travels inside the event data, and the facade still passes the event to every
        // tracker, so each tracker must apply trackOnly itself.
        trackEvent(TrackingEventData(eventKey, parameters, eventOptions, trackOnly))
    }

    override fun trackEvents(eventData: List<TrackingEventData>) {
        invokeOnAllTrackers { trackEvents(eventData) }
    }


    override fun trackProductView(product: Product) {
        invokeOnAllTrackers { trackProductView(product) }
    }

    override fun trackCartView(cart: Cart) {
        invokeOnAllTrackers { trackCartView(cart) }
    }

    override fun trackCartEvent(
        cartItem: CartItem,
        action: CartAction,
        additionalParameters: Map<String, String>?
    ) {
        invokeOnAllTrackers { trackCartEvent(cartItem, action, additionalParameters) }
    }

    override fun trackPageView(pageName: String) {
        invokeOnAllTrackers { trackPageView(pageName) }
    }

    override fun trackSearch(data: String, term: String?) {
        invokeOnAllTrackers { trackSearch(data, term) }
    }

    override fun handleUserLogin(userID: String, completion: (() -> Unit)?) {
        // With no trackers no callback would ever arrive to count down, so completion is invoked
        // directly, as it is when the facade is disabled.
        if (!isEnabled() || trackers.isEmpty()) { completion?.invoke(); return }
        // With two trackers, for example, the counter starts at 2, the first callback makes it 1
        // and the second makes it 0 and fires completion once, which relies on every tracker
        // calling back exactly once.
        var completionCallCounter = trackers.count()

        invokeOnAllTrackers {
            handleUserLogin(userID) {
                // completion runs once every tracker has reported back
                completionCallCounter--
                if (completionCallCounter == 0) completion?.invoke()
            }
        }
    }

    override fun handleUserLogout(completion: (() -> Unit)?) {
        if (!isEnabled() || trackers.isEmpty()) { completion?.invoke(); return }
        // Uses the same countdown as handleUserLogin: completion fires once the number of logout
        // callbacks equals the number of trackers.
        var completionCallCounter = trackers.count()

        invokeOnAllTrackers {
            handleUserLogout {
                // completion runs once every tracker has reported back
                completionCallCounter--
                if (completionCallCounter == 0) completion?.invoke()
            }
        }
    }

    override fun handleDeepLink(url: Uri, pageName: String?) {
        invokeOnAllTrackers { handleDeepLink(url, pageName) }
    }

    fun configureService(configuration: AdjustConfiguration) {
        // Removing and then adding builds a fresh AdjustService on every call, so no state is kept
        // from the previous instance.
        removeTrackingService(TrackingServiceID.ADJUST)
        addTrackingService(AdjustService(configuration, logger))
    }

    fun configureService(configuration: SASConfiguration) {
        // An existing SAS tracker is reused and reconfigured in place, and a new one is created
        // when there is none or when the entry is not a SASService, because then the as? cast
        // yields null.
        val saSService = trackers[TrackingServiceID.SAS] as? SASService ?: SASService(logger, configuration)

        saSService.configure(configuration)

        // Adding an instance that is already registered just rewrites the same key.
        addTrackingService(saSService)
    }

    fun isTrackingEnabled(serviceId: TrackingServiceID): Boolean {
        // Returns false when no tracker is registered for that ID.
        return trackers[serviceId]?.isEnabled() ?: false
    }

    fun removeTrackingService(serviceId: TrackingServiceID) {
        trackers.remove(serviceId)
    }

    fun addTrackingService(trackingService: TrackingService) {
        trackers[trackingService.getTrackingServiceID()] = trackingService
    }

    fun getSdkVersionFor(serviceId: TrackingServiceID): String {
        // Returns an empty string when no tracker is registered for that ID.
        return trackers[serviceId]?.sdkVersion ?: ""
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        invokeOnAllTrackers { onConfigurationChanged(newConfig) }
    }

    override fun trackAbTestAssignment(testId: String, group: String) {
        invokeOnAllTrackers { trackAbTestAssignment(testId, group) }
    }

    override fun trackAbTestParticipation(testId: String, group: String) {
        invokeOnAllTrackers { trackAbTestParticipation(testId, group) }
    }

    override fun trackAbTestClick(testId: String) {
        invokeOnAllTrackers { trackAbTestClick(testId) }
    }

    override fun trackAbTestExclusion(testId: String) {
        invokeOnAllTrackers { trackAbTestExclusion(testId) }
    }

    override fun trackRevenue(
        totalPrice: Double,
        currency: String,
        parameters: Map<String, String>
    ) {
        invokeOnAllTrackers { trackRevenue(totalPrice, currency, parameters) }
    }

    override fun trackAddToList(listType: String, productId: String) {
        invokeOnAllTrackers { trackAddToList(listType, productId) }
    }

    override fun trackFilterSelect(filters: List<Pair<String, String>>) {
        invokeOnAllTrackers { trackFilterSelect(filters) }
    }

    override fun trackPersonalizationDisplay(id: String) {
        invokeOnAllTrackers { trackPersonalizationDisplay(id) }
    }

    override fun trackPersonalizationDelivery(id: String) {
        invokeOnAllTrackers { trackPersonalizationDelivery(id) }
    }

    override fun trackPersonalizationClick(id: String) {
        invokeOnAllTrackers { trackPersonalizationClick(id) }
    }

    override fun setAdvertisingIdInfo(applicationContext: Application) {
        // Each call gets its own scope with a SupervisorJob, so the lookup runs off the caller's
        // thread and googleAdvertisingId stays null until it finishes.
        CoroutineScope(TestableDispatchers.default + SupervisorJob()).launch {
            // Any exception is logged and turned into null, so the coroutine still completes and
            // stores a value.
            val adInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            } catch (e: Exception) {
                logger?.warning(
                    "TrackingAPIService",
                    "Problems calling getAdvertisingIdInfo"
                )
                e.message?.let {
                    logger?.warning("TrackingAPIService", it)
                }
                null
            }

            // Stores null when the lookup failed, and this write does not check the enabled flag.
            googleAdvertisingId = adInfo?.id
        }
    }

    /**
     * Written only by the coroutine started in setAdvertisingIdInfo.
     */
    var googleAdvertisingId: String? = null
    private set

    fun <TService : ThirdPartyTrackingService> setThirdPartySharingFor(serviceId: TrackingServiceID, enabled: Boolean, services: Set<TService>) {
        // When no tracker is registered for the ID, the method logs a warning and returns without
        // changing anything.
        val tracker = trackers[serviceId] ?: run {
            logger?.warning(
                "TrackingAPIService",
                "Tried to set 3rd party sharing for tracker with id $serviceId. The tracker is not active."
            )

            return
        }

        // Only trackers that also implement ThirdPartySharing receive the setting, and for any
        // other tracker the request is just logged.
        if (tracker is ThirdPartySharing) {
            tracker.setThirdPartySharing(enabled, services)
        } else {
            logger?.warning(
                "TrackingAPIService",
                "Tracking partner with $serviceId does not support 3rd party sharing."

            )
        }

    }

    /**
     * Every forwarding method passes through this gate, so when the facade is disabled no tracker
     * is called, and otherwise each tracker receives the call in the map's iteration order.
     */
    private inline fun invokeOnAllTrackers(crossinline fn: TrackingService.() -> Unit) {
        if (!isEnabled()) { return }

        trackers.forEach { it.value.fn() }
    }

}
