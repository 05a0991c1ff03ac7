/*
 * Connects the app's tracking interface to the Adjust SDK and holds back events and deep links
 * until the caller first decides whether Adjust is enabled. The init block starts the SDK
 * disabled. While didInitiallySetIsEnabled is false, trackAdjustEvent and handleDeepLink store
 * their work, and the first setEnabled call either replays it through onSettingEnabled or discards
 * it. Login and logout keep currentUserID, and attachedUserID takes that value only while the SDK
 * reports enabled, so switching the enabled state runs the attach or detach step again.
 * Third-party sharing calls turn partner choices into Adjust sharing records and add Google DMA
 * consent when a Google partner is included.
 */
package de.dm.om.omtracking.providers.adjust

import android.net.Uri

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.AdjustThirdPartySharing

import de.dm.om.omtracking.EventQueue
import de.dm.om.omtracking.ThirdPartySharing
import de.dm.om.omtracking.ThirdPartyTrackingService
import de.dm.om.omtracking.TrackingEventData
import de.dm.om.omtracking.TrackingService
import de.dm.om.omtracking.logger.Logger
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.DeepLinkInfo
import de.dm.om.omtracking.models.Product

class AdjustService(
    val configuration: AdjustConfiguration,
    private var logger: Logger? = null,
    internal var currentUserID: String? = null,
    private var attachedUserID: String? = null,
) : TrackingService, ThirdPartySharing {
    /**
     * Stays false until the first setEnabled call and is never reset. It decides whether events
     * and deep links are stored or sent.
     */
    private var didInitiallySetIsEnabled = false
    /**
     * Keeps only the most recent deep link received before the first setEnabled call, because each
     * new one replaces the previous one.
     */
    private var latestDeepLinkInfo: DeepLinkInfo? = null
    /**
     * Holds events tracked before the first setEnabled call, up to a capacity of 100. The lambda
     * runs when the queue reports it is full, and here it only logs a warning.
     */
    private val eventQueue = EventQueue<ADJEvent>(100) {
        logger?.warning("AdjustService", "EventQueue is full, clearing all events. Nothing will be tracked")
    }

    init {
        Adjust.onCreate(ADJConfig(configuration))
        // Adjust starts disabled, so nothing is sent before the caller picks a state through
        // setEnabled.
        Adjust.setEnabled(false)
        Adjust.onResume()
        configuration.application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Brings the attached identity in line with the new state. Enabling attaches a pending
     * currentUserID, and disabling drops an attached one.
     */
    private fun adjustStatusDidChange(isEnabled: Boolean) {
        if (isEnabled) {
            if (currentUserID != null) {
                attachCurrentUserID()
            }
        } else {
            if (attachedUserID != null) {
                detachUserIdentity()
            }
        }
    }

    /**
     * The ID is attached only while the SDK is enabled. Otherwise currentUserID stays pending
     * until adjustStatusDidChange(true). For example, a login with "42" while disabled leaves
     * attachedUserID null until setEnabled(true).
     */
    private fun attachCurrentUserID() {
        val userID = currentUserID ?: return

        if (userID == attachedUserID) return

        if (!isEnabled()) {
            logger?.debug("AdjustService", "Adjust service received a user with ID '$userID' without being enabled. " + "Identity attachment is postponed.")
            return
        }
        attachedUserID = userID
    }

    private fun detachUserIdentity() {
        if (attachedUserID == null) return
        attachedUserID = null
    }

    private val adjust: AdjustInstance
        get() = Adjust.getDefaultInstance()

    /**
     * Its body runs only on the first setEnabled call, and later calls return at once. Enabling
     * sends the queued events and opens the stored deep link, while disabling discards both.
     */
    private fun onSettingEnabled(enabled: Boolean) {
        if (didInitiallySetIsEnabled) return

        // This is set before flushing, so trackAdjustEvent sends later events straight to
        // Adjust instead of queueing them.
        didInitiallySetIsEnabled = true
        if (enabled) {
            sendAndClearEventQueue()
            latestDeepLinkInfo?.let {
                adjust.appWillOpenUrl(it.url, configuration.application)
            }
            latestDeepLinkInfo = null
        } else {
            eventQueue.clear()
            latestDeepLinkInfo = null
        }
    }

    /**
     * Copies the queue into a list, sends each event whose token getEventTokenFor recognises, then
     * empties the queue. Any event with an unrecognised token is therefore dropped.
     */
    private fun sendAndClearEventQueue() {
        val events = eventQueue.toList()
        for (event in events) {
            EventToken.getEventTokenFor(event.eventToken)?.let {
                adjust.trackEvent(event)
            }
        }
        eventQueue.clear()
    }

    /**
     * The eea option is always sent as "1". ad_personalization and ad_user_data both follow
     * enabled, as "1" or "0".
     */
    private fun setGoogleDMAProperties(enabled: Boolean) {
        val thirdPartySharing = AdjustThirdPartySharing(null)
        val consent = if (enabled) "1" else "0"
        thirdPartySharing.addGranularOption("google_dma", "eea", "1")
        thirdPartySharing.addGranularOption("google_dma", "ad_personalization", consent)
        thirdPartySharing.addGranularOption("google_dma", "ad_user_data", consent)
        Adjust.trackThirdPartySharing(thirdPartySharing)
    }

    /**
     * Sends one sharing record for the partner, with a setting for every AdjustPartnerMetric and
     * all settings given the same enabled value.
     */
    private fun setIsEnabledFor(partner: AdjustPartner, enabled: Boolean) {
        val thirdPartySharing = AdjustThirdPartySharing(null)
        AdjustPartnerMetric.entries.forEach { metric ->
            thirdPartySharing.addPartnerSharingSetting(
                partner.getThirdPartyServiceId(),
                metric.metric,
                enabled,
            )
        }
        Adjust.trackThirdPartySharing(thirdPartySharing)
    }

    /**
     * Any exception while reading the ID is logged and turned into null, so callers get null
     * instead of a thrown error.
     */
    override val adjustAdId: String?
        get() {
            return try {
                adjust.adid
            } catch (e: Exception) {
                logger?.critical("AdjustService", "Handled error getting Adjust ad ID: $e")
                null
            }
        }

    override val sdkVersion: String
        get() = adjust.sdkVersion

    /**
     * Before the first setEnabled call the link is stored instead of opened. After that call it is
     * opened only while Adjust is enabled and is otherwise dropped.
     */
    override fun handleDeepLink(url: Uri, pageName: String?) {
        if (!didInitiallySetIsEnabled) {
            logger?.debug("AdjustService", "Adjust service received a deeplink '$url' without having set initial enabled state. " + "Deeplink is postponed.")
            this.latestDeepLinkInfo = DeepLinkInfo(url, pageName)
            return
        }
        if (!isEnabled()) return

        adjust.appWillOpenUrl(url, configuration.application)
    }

    /**
     * A repeated login with the same ID only runs completion and sends no second LOGIN_SUCCESSFUL
     * event. A new ID replaces currentUserID and is attached if Adjust is enabled. The event then
     * goes through trackAdjustEvent, so it is queued, dropped or sent under the same rules as any
     * other event.
     */
    override fun handleUserLogin(userID: String, completion: (() -> Unit)?) {
        if (currentUserID == userID) {
            logger?.debug("AdjustService", "Adjust service received multiple user logins for the same user ID '$userID'.")
            completion?.invoke()
            return
        }
        currentUserID = userID
        attachCurrentUserID()

        val event = EventToken.LOGIN_SUCCESSFUL
        trackAdjustEvent(event, null, null)
        completion?.invoke()
    }

    /**
     * Clears both the pending ID and the attached ID, and tracks no event.
     */
    override fun handleUserLogout(completion: (() -> Unit)?) {
        currentUserID = null
        detachUserIdentity()
        completion?.invoke()
    }

    override fun isEnabled(): Boolean = Adjust.isEnabled()

    /**
     * The SDK is switched before the identity step because attachCurrentUserID checks isEnabled().
     * onSettingEnabled comes last and acts only on the first call.
     */
    override fun setEnabled(newValue: Boolean) {
        Adjust.setEnabled(newValue)
        adjustStatusDidChange(newValue)
        onSettingEnabled(newValue)
    }

    override fun <TService : ThirdPartyTrackingService> setThirdPartySharing(
        enabled: Boolean,
        services: Set<TService>,
    ) {
        // If one service is unsupported, the whole set is rejected and nothing is sent, even for
        // the supported services. An empty set passes this check and sends nothing.
        if (services.any { it !is AdjustPartner }) {
            logger?.critical("AdjustService", "Adjust service received a third party sharing request for a service that is not supported.")
            return
        }
        // DMA consent is sent once even when both Google partners are in the set. For example,
        // {GOOGLE_ADS, GOOGLE_MARKETING_PLATFORM} with enabled true produces one DMA record and
        // two partner records.
        if (services.any { it == AdjustPartner.GOOGLE_ADS || it == AdjustPartner.GOOGLE_MARKETING_PLATFORM }) {
            setGoogleDMAProperties(enabled)
        }

        // The cast holds because the check above returned unless every element is an
        // AdjustPartner.
        @Suppress("UNCHECKED_CAST")
        (services as Set<AdjustPartner>).forEach { adjustPartner ->
            setIsEnabledFor(adjustPartner, enabled)
        }
    }

    /**
     * Builds the event first. It is then queued if the initial state is not yet known, dropped
     * while Adjust is disabled, and sent at once otherwise.
     */
    internal fun trackAdjustEvent(
        token: EventToken,
        revenue: Revenue? = null,
        partnerParameters: Map<String, String>? = null,
    ) {
        val event = ADJEvent(token)
        revenue?.let {
            event.setRevenue(it)
        }
        partnerParameters?.forEach { (key, value) ->
            event.addPartnerParameter(key, value)
        }
        // Events are queued until the initial enabled state is known
        if (!didInitiallySetIsEnabled) {
            eventQueue.add(event)
            return
        }
        if (!isEnabled()) return

        adjust.trackEvent(event)
    }

    override fun trackCartEvent(
        cartItem: CartItem,
        action: CartAction,
        additionalParameters: Map<String, String>?,
    ) {
        // Only ADD is tracked, as ADD_TO_CART. Every other action is logged and ignored.
        if (action != CartAction.ADD) {
            logger?.debug("AdjustService", "Ignoring Adjust cart event tracking for unsupported action $action.")
            return
        }

        // additionalParameters are added last, so their value wins on any clashing key. For
        // example, "p_quantity" to "5" replaces the cart's quantity.
        val partnerParameters = createPartnerParameters(cartItem).let { if (additionalParameters != null) it + additionalParameters else it }
        trackAdjustEvent(EventToken.ADD_TO_CART, null, partnerParameters)
    }

    override fun trackEvent(eventData: TrackingEventData) {
        if (!shouldTrack(eventData)) return
        // A key that matches no EventToken value is dropped without logging.
        val event = EventToken.getEventTokenFor(eventData.eventKey) ?: return
        // REVENUE is refused here because it needs a Revenue amount, which only trackRevenue
        // supplies.
        if (event == EventToken.REVENUE) {
            logger?.critical("AdjustService", "REVENUE event not supported as eventData arg, use trackRevenue")
        } else {
            trackAdjustEvent(event, null, eventData.eventParameters)
        }
    }

    override fun trackProductView(product: Product) {
        trackAdjustEvent(EventToken.PRODUCT_VIEW, null, createPartnerParameters(product))
    }

    override fun trackRevenue(
        totalPrice: Double,
        currency: String,
        parameters: Map<String, String>,
    ) {
        val revenue = Revenue(currency, totalPrice)
        trackAdjustEvent(
            token = EventToken.REVENUE,
            revenue = revenue,
            partnerParameters = parameters,
        )
    }
}
