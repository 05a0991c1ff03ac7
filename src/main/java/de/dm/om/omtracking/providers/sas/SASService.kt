/*
 * Routes tracking calls to the SAS collector singleton, gating every page view and event on an
 * enabled state that starts UNKNOWN. Until setEnabled resolves that state, calls are buffered in
 * trackingQueue and later replayed in order or dropped; after that, they reach the collector only
 * while it is initialized and enabled. Events that arrive before any page view wait in
 * postponedCustomEvents and are flushed by the next trackPageView. lastPageName and
 * lastEventTimestamp are shared by both paths, so a page view can be resent before an event after
 * 30 idle minutes. Identity attach, detach and shutdown run on the IO dispatcher and suspend until
 * the SDK callback reports its result.
 */
package de.dm.om.omtracking.providers.sas

import android.content.res.Configuration
import android.net.Uri

import com.ralnoro.mkt.mobile.sdk.JsonHandler
import com.ralnoro.mkt.mobile.sdk.SASCollector
import com.ralnoro.mkt.mobile.sdk.util.SLog

import de.dm.om.omtracking.TrackingEventData
import de.dm.om.omtracking.TrackingService
import de.dm.om.omtracking.coroutineutils.TestableDispatchers
import de.dm.om.omtracking.logger.Logger
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.DeepLinkInfo
import de.dm.om.omtracking.providers.sas.AbTestEventType.ASSIGNMENT
import de.dm.om.omtracking.providers.sas.AbTestEventType.CLICK
import de.dm.om.omtracking.providers.sas.AbTestEventType.EXCLUSION
import de.dm.om.omtracking.providers.sas.AbTestEventType.PARTICIPATION
import de.dm.om.omtracking.providers.sas.EnabledState.ENABLED
import de.dm.om.omtracking.providers.sas.EnabledState.UNKNOWN
import de.dm.om.omtracking.providers.sas.PersonalizationEventType.PERSONALIZATION_DELIVERED
import de.dm.om.omtracking.providers.sas.PersonalizationEventType.PERSONALIZATION_SEEN

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

private const val TAG = "SASService"

/**
 * configuration is a var because configure replaces it, and initialize reads it only when it runs,
 * so the application and location settings used are whatever was stored last.
 */
class SASService(
    private val logger: Logger? = null,
    private var configuration: SASConfiguration
) : TrackingService {

    // keep track of event timestamps to determine if user interaction is considered old.
    private var lastEventTimestamp = 0L

    /**
     * Written by handleDeepLink and consumed at most once by buildTrackingPageName; it is also
     * cleared when setEnabled(false) arrives while the state is UNKNOWN.
     */
    private var latestDeepLinkInfo: DeepLinkInfo? = null

    // If the enabled state is unknown, page views and events get stored in this queue.
    private var trackingQueue = SASEventQueue(
        { pageName -> trackPageView(pageName) },
        { event -> trackEvent(event) },
        { logger?.warning(TAG, "EventQueue is full, clearing all events. Nothing will be tracked") }
    )

    // events to track once a page view has been tracked.
    private var postponedCustomEvents: TimestampedEventQueue<TrackingEventData> = TimestampedEventQueue {
        // Invoked by the queue when it reports being full; this service only logs the condition.
        logger?.warning(TAG, "Postponed events queue is full. Dropping all events.")
    }

    // keep track of the last page name set, so we can send it after the session expired
    private var lastPageName: String = ""

    /**
     * Part of rootContext, so an exception thrown in the coroutines launched by handleUserLogin,
     * handleUserLogout or setEnabled is logged as a warning instead of reaching the thread's
     * default handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        logger?.warning(TAG, exception.toString())
    }

    // context for background work, logging uncaught exceptions
    private val rootContext = TestableDispatchers.default + exceptionHandler
    /**
     * Only setEnabled writes this. suspendUntilEnabledStateIsKnown waits on it, so a login that
     * arrives before the first setEnabled call is held back until a value other than UNKNOWN is
     * set.
     */
    private val enabledState: MutableStateFlow<EnabledState> = MutableStateFlow(UNKNOWN)

    /**
     * Looked up on every access, so all SASService instances talk to the same collector.
     */
    internal val sasCollector: SASCollector
        get() = SASCollector.getInstance()

    /**
     * True, if a page name has been tracked before. Else false.
     */
    private val pageContextAvailable: Boolean
        get() = lastPageName.isNotEmpty()

    /**
     * True, if SAS SDK has been initiated and enabled, else false.
     */
    private val ready: Boolean
        get() {
            // Reading ready has a side effect: when the service is ENABLED but the collector is
            // not initialized, it initializes first and then answers. A service that is UNKNOWN or
            // not enabled never triggers initialization here.
            if(!sasCollector.isInitialized && isEnabled()) {
               initialize()
            }
            return sasCollector.isInitialized && isEnabled()
        }

    /**
     * Counts as configured only if all four identifiers are non-empty; for example, an empty
     * sasApplicationVersion makes this false even when the other three are set, and initialize
     * then calls configure again.
     */
    private val isConfigured: Boolean
        get() = configuration.sasTenantId.isNotEmpty()
                && configuration.sasServiceUrl.isNotEmpty()
                && configuration.sasApplicationId.isNotEmpty()
                && configuration.sasApplicationVersion.isNotEmpty()

    /**
     * Checks if the last postponed event was added less than 60 seconds ago.
     */
    private val isLastPostponedEventNotTooOld: Boolean
        get() = (System.currentTimeMillis() - postponedCustomEvents.lastAddedTimestamp.get()) < 60000

    /**
     * Checks if the lastEventTimestamp is older than 30 min
     */
    private val isSasSessionExpired: Boolean
        get() = (System.currentTimeMillis() - lastEventTimestamp) > 1800000 //30 minutes

    /**
     * Returns false without contacting the SDK for a blank ID (whitespace-only counts as blank) or
     * when not ready; otherwise it suspends until IdentityCallback fires and returns its success
     * flag.
     */
    private suspend fun attachIdentity(customerId: String, identityType: SASIdentityType): Boolean {
        return withContext(TestableDispatchers.IO) {

            if (customerId.isBlank()){
                logger?.debug(TAG, "customerId is empty, skipping sending identity to SAS.")
                return@withContext false
            }

            if (!ready) {
                logger?.info(TAG, "SAS attachIdentity was cancelled. SAS is not initialized.")
                return@withContext false
            }

            logger?.debug(TAG, "Will send identity now.")
            // Bridges the callback API into the coroutine. The caller stays suspended until
            // onComplete runs, and so does the completion function passed to handleUserLogin.
            suspendCancellableCoroutine { continuation ->
                sasCollector.identity(
                    customerId,
                    identityType.value,
                    object : SASCollector.IdentityCallback {
                        override fun onComplete(success: Boolean) {
                            if (success) {
                                logger?.debug(TAG, "Sending identity was successful.")
                            } else {
                                val deviceId = sasCollector.deviceID
                                logger?.warning(TAG, "SASService failure while attaching identity to device with ID ${deviceId ?: "n/a"}")
                            }
                            // Resumes once per onComplete; resuming the same continuation a second
                            // time throws IllegalStateException.
                            continuation.resume(success)
                        }
                    }
                )
            }
        }
    }

    /**
     * Appends the stored deep link's encoded query only when matchesPageName accepts this page and
     * the link has query parameters. The info is then dropped, so later views of the page are
     * unchanged. For example, a link stored for "offers" with query a=1 turns "offers" into
     * "offers?a=1" once, and the next view sends plain "offers". A matching link without a query
     * stays stored.
     */
    private fun buildTrackingPageName(pageName: String): String {

        var trackingPageName = pageName

        if (latestDeepLinkInfo?.matchesPageName(pageName) == true) {
            latestDeepLinkInfo?.takeIf { it.hasQueryParameters() }?.let {
                trackingPageName += "?${latestDeepLinkInfo?.encodedQuery}"
                latestDeepLinkInfo = null // uri info got handled, remove info to prevent reuse
            }
        }

        return trackingPageName
    }

    /**
     * Sets the log level, tenant, tag server, application ID and version on the collector.
     * setEventCallback is called only when the configuration carries a callback.
     */
    private fun configureSasCollector(configuration: SASConfiguration) {
        SLog.setLevel(configuration.sasLogLevel.value)
        sasCollector.setTenantID(configuration.sasTenantId)
        sasCollector.setTagServer(configuration.sasServiceUrl)
        sasCollector.setApplicationID(configuration.sasApplicationId)
        sasCollector.setApplicationVersion(configuration.sasApplicationVersion)
        configuration.onTrackingEventCallback?.let {
            sasCollector.setEventCallback(SASEventCallback(it))
        }
    }


    /**
     * Requires ready, so while the state is UNKNOWN or not enabled the SDK is not asked to detach
     * and false is returned at once.
     */
    private suspend fun detachIdentity(): Boolean {

        return withContext(TestableDispatchers.IO) {

            if (!ready) {
                logger?.info(TAG, "SAS detachIdentity was cancelled. SAS is not initialized.")
                return@withContext false
            }

            suspendCancellableCoroutine { continuation ->

                logger?.debug(TAG, "Asking SASCollector for detach identity")

                sasCollector.detachIdentity(object : SASCollector.DetachIdentityCallback {
                    override fun onComplete(success: Boolean) {
                        if (success) {
                            logger?.debug(TAG, "SAS detach identity was successful")
                        } else {
                            val deviceId = sasCollector.deviceID
                            logger?.warning(TAG, "SASService failure while detaching identity from device with ID ${deviceId ?: "n/a"}")
                        }
                        continuation.resume(success)
                    }
                })
            }
        }
    }

    /**
     * Checks only isInitialized rather than ready, so this path never triggers lazy initialization
     * through the ready getter.
     */
    private suspend fun shutdownAndDetachIdentity(): Boolean {

        return withContext(TestableDispatchers.IO) {

            if (!sasCollector.isInitialized) {
                logger?.info(TAG, "SAS shutdownAndDetachIdentity was cancelled. SAS is not initialized.")
                return@withContext false
            }

            suspendCancellableCoroutine { continuation ->

                logger?.info(TAG, "Asking SASCollector to run shutdownAndDetachIdentity")

                sasCollector.shutdownAndDetachIdentity(object : SASCollector.DetachIdentityCallback {
                    override fun onComplete(success: Boolean) {
                        if (success) {
                            logger?.debug(TAG, "SAS shutdown detach identity was successful")
                        } else {
                            val deviceId = sasCollector.deviceID
                            logger?.warning(TAG, "SASService failure during shutdown and detaching identity from device with ID ${deviceId ?: "n/a"}")
                        }
                        continuation.resume(success)
                    }
                })
            }
        }
    }

    /**
     * Returns as soon as enabledState holds any value other than UNKNOWN, and immediately if it
     * already does.
     */
    private suspend fun suspendUntilEnabledStateIsKnown() {
        enabledState.first { it != UNKNOWN }
    }

    /**
     * Each step is guarded, so repeated calls only configure when identifiers are missing and only
     * initialize the SDK once. Location monitoring is disabled on every call when the
     * configuration turns it off; nothing here turns it back on.
     */
    private fun initialize() {
        if (!isConfigured) {
            configure(configuration)
        }

        if (!sasCollector.isInitialized) {
            sasCollector.initialize(configuration.application)
        }

        if (!configuration.sasLocationMonitoringEnabled) {
            sasCollector.disableLocationMonitoring()
        }

        logger?.debug(TAG, "SAS service started, device ID: ${sasCollector.deviceID ?: "<n/a>"}.")
    }

    /**
     * This method resends a page event with a session_refresh user interaction.
     */
    private fun resendPageView() {
        // The page view runs first and refreshes lastEventTimestamp. The session_refresh event
        // that follows therefore no longer sees an expired session and does not call back into
        // resendPageView.
        trackPageView(lastPageName)
        trackEvent(
            createSASEventData(
                SASEventType.SYSTEM_ACTION,
                mapOf(
                    "type" to "session_refresh",
                    "keyword" to lastPageName
                )
            )
        )
    }

    /**
     * group is added only when given. For example, CLICK for test "t1" yields test_id=t1 and
     * type=click, and createSASEventData adds event=ab_test.
     */
    private fun trackAbTestEvent(type: AbTestEventType, testId: String, group: String? = null) {
        val map = mutableMapOf("test_id" to testId, "type" to type.value).apply {
            group?.let { this["group"] = group }
        }
        trackEvent(createSASEventData(SASEventType.AB_TEST, map))
    }

    /**
     * Both personalization kinds are USER_ACTION events and differ only in the type value.
     */
    private fun trackPersonalization(type: PersonalizationEventType, id: String) {
        trackEvent(
            createSASEventData(
                SASEventType.USER_ACTION,
                mapOf("type" to type.value, "trackingId" to id)
            )
        )
    }

    /**
     * Applies the configuration to the SAS collector and keeps it for later initialization.
     */
    fun configure(configuration: SASConfiguration) {
        // Applies the settings to the collector before storing them; it does not initialize the
        // SDK.
        configureSasCollector(configuration)
        this.configuration = configuration
    }

    override val sdkVersion: String
        get() = "1.83.0"

    /**
     * Returns an empty map when not ready. Otherwise the SDK string is split on & and then on =,
     * and only pieces with exactly one = are kept. For example, "a=1&b&c=2=3" yields {a=1}. A
     * throwable keeps whatever pairs were parsed before it.
     */
    override suspend fun getSessionBindingParameter(): Map<String, String> {
        if (!ready) {
            logger?.debug(TAG, "SAS is not initialized. Cannot get sessionBindingParams.")
            return emptyMap()
        }
        return mutableMapOf<String, String>().also { map ->
            try {
                val trackingSession = SASCollector.getInstance().sessionBindingParameter
                trackingSession.split("&").forEach {
                    val splitStr = it.split("=")
                    if(splitStr.size == 2) {
                        map[splitStr[0]] = splitStr[1]
                    }
                }
            } catch (t: Throwable) {
                logger?.warning(TAG, "SAS failed to get sessionBindingParams")
            }
        }
    }

    /**
     * A null pageName clears any pending link, because only a link tied to a page can be matched
     * later.
     */
    override fun handleDeepLink(url: Uri, pageName: String?) {
        latestDeepLinkInfo = pageName?.let { DeepLinkInfo(url, it) }
    }

    /**
     * Waits for the enabled state before attaching, so a login that comes before setEnabled is not
     * lost to the ready check. The callback runs on completion whether attaching succeeded, was
     * skipped or threw.
     */
    override fun handleUserLogin(userID: String, function: (() -> Unit)?) {
        CoroutineScope(rootContext).launch {
            suspendUntilEnabledStateIsKnown()
            attachIdentity(userID, SASIdentityType.IDENTITY_TYPE_LOGIN)
        }.invokeOnCompletion {
            function?.invoke()
        }
    }

    /**
     * Does not wait for the enabled state, so while it is UNKNOWN, detachIdentity sees not ready
     * and returns false at once.
     */
    override fun handleUserLogout(function: (() -> Unit)?) {
        CoroutineScope(rootContext).launch {
            detachIdentity()
        }.invokeOnCompletion {
            function?.invoke()
        }
    }

    /**
     * Only ENABLED counts; UNKNOWN reads as not enabled.
     */
    override fun isEnabled(): Boolean {
        return enabledState.value == ENABLED
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        sasCollector.onConfigurationChanged(newConfig)
    }

    /**
     * Clears session bookkeeping but keeps the enabled state, the deep link info and
     * trackingQueue. With lastPageName empty, later events are postponed until the next page view.
     */
    fun resetSasService(){
        postponedCustomEvents.clear()
        lastEventTimestamp = 0
        lastPageName = ""
    }

    /**
     * Initiates or shuts down the SAS SDK in a coroutine.
     * If the state was unknown before, the queued events are sent or dropped.
     */
    override fun setEnabled(enabled: Boolean) {

        // Runs asynchronously, so calls made right after setEnabled can still see the previous
        // state and be queued or dropped on that basis.
        CoroutineScope(rootContext).launch {

            // Captured before the switch below, so the queue handling can still tell that the
            // state was UNKNOWN after enabledState changes.
            val stateBeforeAction = enabledState.value

            // only switch the SDK if the state changes
            val isCurrentlyEnabled = stateBeforeAction == ENABLED
            // UNKNOWN reads as not enabled. From UNKNOWN, setEnabled(false) therefore changes
            // neither the SDK nor enabledState here, and only the queue handling below runs.
            if (isCurrentlyEnabled != enabled) {
                if (enabled) {
                    initialize()
                } else {
                    shutdownAndDetachIdentity()
                }

                // Written before the replay below, so replayed calls see ENABLED and pass the
                // ready check instead of being queued again.
                enabledState.value = EnabledState.fromBoolean(enabled)
            }

            // if the call came when state was unknown, handle events possibly stored in queue
            if (stateBeforeAction == UNKNOWN) {
                if (enabled) {
                    // Replays buffered page views and events in arrival order through
                    // trackPageView and trackEvent.
                    trackingQueue.sendAndClearEvents()
                } else {
                    trackingQueue.clear()
                    latestDeepLinkInfo = null // reset deepLinkInfo to prevent reuse
                }
            }
        }
    }

    override fun trackAbTestAssignment(testId: String, group: String) {
        trackAbTestEvent(ASSIGNMENT, testId, group)
    }

    override fun trackAbTestClick(testId: String) {
        trackAbTestEvent(CLICK, testId)
    }

    override fun trackAbTestExclusion(testId: String) {
        trackAbTestEvent(EXCLUSION, testId)
    }

    override fun trackAbTestParticipation(testId: String, group: String) {
        trackAbTestEvent(PARTICIPATION, testId, group)
    }

    /**
     * productId is sent under gtin, and keyword is always "add".
     */
    override fun trackAddToList(listType: String, productId: String) {
        trackEvent(
            createSASEventData(
                eventType = SASEventType.USER_ACTION,
                eventParameters = mapOf(
                    "type" to "shopping_list_item",
                    "keyword" to "add",
                    "gtin" to productId
                )
            )
        )
    }

    /**
     * Partner parameters for CartEvent
     */
    override fun trackCartEvent(cartItem: CartItem, action: CartAction, additionalParameters: Map<String, String>?) {

        logger?.debug(TAG, "Tracking Cart Item for product: ${cartItem.product.name}")

        // additionalParameters are added last, so they override partner parameters with the same
        // key. createSASEventData then sets event=cart_event over both.
        val baseParams = createPartnerParameters(cartItem, action)
        val params = additionalParameters?.let {
            baseParams + it
        } ?: baseParams

        trackEvent(
            createSASEventData(
                eventType = SASEventType.CART_EVENT,
                eventParameters = params
            )
        )
    }

    /**
     * The order of checks matters: trackOnly filtering, then queueing while UNKNOWN, then dropping
     * when not ready, then postponing without a page, then sending. Events dropped because the
     * service is not ready are not kept anywhere.
     */
    override fun trackEvent(eventData: TrackingEventData) {

        if (!shouldTrack(eventData)) return

        when {
            // the enabled state is not known yet:
            // events are stored in a queue, until state is known
            enabledState.value == UNKNOWN -> trackingQueue.addTrackingEvent(eventData)
            // SDK isn't initiated or service not enabled
            !ready -> logger?.debug(TAG, "Not tracking event ${eventData.eventKey}, SAS is not initialized.")
            // no page view has been tracked yet.
            // the event is stored and gets sent after a pageview has been tracked.
            !pageContextAvailable -> {
                logger?.debug(TAG, "page context not available, postponing event ${eventData.eventKey}")
                // Also stamps lastAddedTimestamp, which trackPageView uses to judge whether the
                // postponed batch is still fresh.
                postponedCustomEvents.add(eventData)
            }
            // regular event being tracked
            else -> {
                // resends the page view before the event, if SAS session has expired
                if (isSasSessionExpired) {
                    if (lastPageName.isEmpty()) {
                        logger?.warning(TAG, "page context was available but no page name")
                        // not expected, as the page context was checked above
                        postponedCustomEvents.add(eventData)
                        return
                    }
                    // Resends before this event, so the page view reaches the collector ahead of
                    // it.
                    resendPageView()
                }
                logger?.let {
                    // Serializing here only feeds the log line; if JsonHandler throws, the raw map
                    // is logged and tracking continues.
                    val parameters = try {
                        JsonHandler().toJson(eventData.eventParameters)
                    } catch (e: Exception) {
                        eventData.eventParameters
                    }
                    it.debug(TAG, "Tracking CustomEvent: ${eventData.eventKey} with data $parameters.")
                }
                sasCollector.addAppEvent(eventData.eventKey, eventData.eventParameters)
                // Feeds isSasSessionExpired. For example, an event 31 minutes after the last
                // tracked event or page view first triggers resendPageView.
                lastEventTimestamp = System.currentTimeMillis()
            }
        }
    }

    override fun trackEvents(eventData: List<TrackingEventData>) {
        // Each element is checked and routed on its own, in list order.
        eventData.forEach { trackEvent(it) }
    }

    /**
     * Tracks a page view, followed by the events postponed for lack of a page context.
     */
    override fun trackPageView(pageName: String) {

        // Queued page views keep the raw name; the deep link query and the prefix are applied when
        // they are replayed.
        if (enabledState.value == EnabledState.UNKNOWN) {
            trackingQueue.addPageview(pageName)
            return
        }

        if (!ready) {
            logger?.debug(TAG, "Not tracking page view of $pageName, SAS is not initialized.")
            return
        }

        val trackingPageName = buildTrackingPageName(pageName)

        logger?.debug(TAG, "Tracking Page View: $trackingPageName")
        // The prefix goes only into the name sent to the collector, while lastPageName keeps the
        // bare name. A resend after session expiry therefore gets the prefix once, not twice.
        sasCollector.newPage("${configuration.appTrackingPrefix}$trackingPageName")
        lastPageName = pageName
        lastEventTimestamp = System.currentTimeMillis()

        // Freshness is judged only by the newest postponed event: if it is under 60 seconds old,
        // the whole batch is sent; otherwise the whole batch is discarded.
        if (postponedCustomEvents.isNotEmpty()) {

            // only track postponed events, if they aren't too old.
            if (isLastPostponedEventNotTooOld) {
                // Iterates over a snapshot, because trackEvent can add to postponedCustomEvents
                // during the loop (as it does when pageName is empty); anything re-added is
                // removed by the clear below.
                postponedCustomEvents.toList().forEach {
                    logger?.debug(TAG, "Tracking postponed event ${it.eventKey} after page view $pageName.")
                    trackEvent(it)
                }
            }

            // clear queue to not re-track events
            logger?.debug(TAG, "Clearing postponed events")
            // Runs whether or not the batch was sent, which also resets lastAddedTimestamp to 0.
            postponedCustomEvents.clear()
        }
    }

    override fun trackPersonalizationDelivery(id: String) {
        trackPersonalization(PERSONALIZATION_DELIVERED, id)
    }

    override fun trackPersonalizationDisplay(id: String) {
        trackPersonalization(PERSONALIZATION_SEEN, id)
    }

    /**
     * data is sent as the keyword of a search USER_ACTION event.
     */
    override fun trackSearch(data: String, term: String?) {
        trackEvent(
            createSASEventData(
                SASEventType.USER_ACTION,
                mapOf("type" to "search", "keyword" to data)
            )
        )
    }
}
