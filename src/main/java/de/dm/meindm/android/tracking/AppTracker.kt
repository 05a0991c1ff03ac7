/*
 * Routes app tracking events to a shared TrackingApiService, which dispatches them to tracking
 * providers. Construction registers a customer-engagement service and a Firebase Analytics
 * service, configures SAS from the current app configuration, and then reconfigures SAS whenever
 * the configuration flow emits. track() drops events with blank names, sends Adjust events to
 * Adjust alone, and sends other events as page views or custom events; page events are skipped
 * while navigateWithoutPageTracking runs. Per-provider enable calls are refused once the app
 * version is marked blocked, and Firebase Analytics consent reaches its provider through a state
 * flow that callers replace.
 */
package de.dm.meindm.android.tracking

import android.app.Application
import android.content.res.Configuration
import android.net.Uri

import app.config.dm.DiProperty

import app.configuration.AppConfigurationRepository

import app.integration.AppIntegration

import app.logging.AppLogger
import app.logging.LogEntry

import app.coroutines.ApplicationScope
import com.google.firebase.analytics.FirebaseAnalytics

import de.dm.meindm.android.tracking.events.AbstractCustomTrackingEvent
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent
import de.dm.meindm.android.tracking.events.TrackingEvent
import de.dm.meindm.android.tracking.events.adjust.AdjustTrackingEvent
import de.dm.meindm.android.tracking.events.adjust.ParameterizedAdjustTrackingEvent
import de.dm.om.omtracking.TrackingApiService
import de.dm.om.omtracking.TrackingEventData
import de.dm.om.omtracking.TrackingServiceID
import de.dm.om.omtracking.TrackingServiceID.Companion.ADJUST
import de.dm.om.omtracking.TrackingServiceID.Companion.SAS
import de.dm.om.omtracking.models.Cart
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product
import de.dm.om.omtracking.providers.adjust.AdjustConfiguration
import de.dm.om.omtracking.providers.adjust.AdjustEnvironment
import de.dm.om.omtracking.providers.adjust.AdjustPartner
import de.dm.om.omtracking.providers.adjust.AdjustSignature
import de.dm.om.omtracking.providers.sas.SASConfiguration
import de.dm.om.omtracking.providers.sas.SASLogLevel
import de.dm.om.omtracking.setServiceEnabled

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"

private const val PREFIX = "meindmapp/"

/**
 * Gives a readable provider name for log lines; any ID outside these four maps to Unknown.
 */
internal fun TrackingServiceID.getName() = when(this) {
    TrackingServiceID.ADJUST -> "Adjust"
    TrackingServiceID.SAS -> "SAS"
    TrackingServiceID.DYNAMIC_YIELD -> "Dynamic Yield"
    TrackingServiceID.FIREBASE_ANALYTICS -> "Firebase Analytics"
    else -> "Unknown"
}

/**
 * Holds the mutable tracking state (customerId, the version-block flag, the page-suppression flag
 * and the consent flow), and every provider call goes through trackingApiService.
 */
class AppTracker(
    val application: Application,
    private val adjustEnvironmentString: String,
    customerId: String,
) {
    /**
     * Set by onLogin and cleared by handleLogout and onBlockKillSwitch; it is public, so callers
     * can also write it directly.
     */
    var customerId = customerId
    /**
     * Gates enableService only; disabling services and tracking events ignore it. It is toggled by
     * setAppVersionBlocked and setAppVersionSupported.
     */
    private var isAppVersionSupported = true

    internal val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)

    /**
     * Matches adjustEnvironmentString against each entry's value; when nothing matches, for
     * example because the string is misspelled, it falls back to SANDBOX.
     */
    private val adjustEnvironment: AdjustEnvironment =
        AdjustEnvironment.entries.firstOrNull { it.value == adjustEnvironmentString }
            ?: AdjustEnvironment.SANDBOX

    // Reconfigures SAS each time the app configuration flow emits.
    internal fun collectAppConfigurationFlow() = ApplicationScope.launch {
        // Each emission rebuilds SAS from currentConfiguration rather than from the emitted value.
        // The collection runs in ApplicationScope, and the returned Job is the handle for
        // cancelling it.
        appConfigurationRepository.configurationFlow.collect {
            updateConfiguration()
            AppLogger.instance.debug(TAG, "Updated tracking configuration due to configuration change")
        }
    }

    /**
     * Disabling is never gated by the version block, so services can still be turned off while the
     * version is blocked.
     */
    private fun disableService(trackingServiceID: TrackingServiceID) {
        trackingLogger.debug(TAG, "Disable ${trackingServiceID.getName()}")
        trackingApiService.setServiceEnabled(false, trackingServiceID)
    }

    private fun enableService(trackingServiceID: TrackingServiceID) {
        // While the version is blocked, the service keeps its current state; enabling it later
        // needs setAppVersionSupported followed by another enable call.
        if (!isAppVersionSupported) {
            trackingLogger.info(TAG, "Do not initialize ${trackingServiceID.getName()}, because of block KillSwitch")
            return
        }
        trackingLogger.debug(TAG, "Enable ${trackingServiceID.getName()}")
        trackingApiService.setServiceEnabled(true, trackingServiceID)
    }

    /**
     * Only events named alertview count as errors; every other event yields null and skips error
     * logging.
     */
    private fun errorEventOrNull(event: AbstractCustomTrackingEvent): AbstractCustomTrackingEvent? =
        if (event.eventName == "alertview") event else null

    private fun isPageEvent(event: TrackingEvent): Boolean =
        event is BasicPageTrackingEvent || event is PageMetaInfoTrackingEvent

    /**
     * Returns false only for page events while ignorePageTrackingEvents is set; all other events
     * pass whatever the flag says.
     */
    private fun shouldTrack(event: TrackingEvent): Boolean =
        if (isPageEvent(event) && ignorePageTrackingEvents) {
            trackingLogger.info(TAG, "Page tracking event ignored: $event")
            false
        } else {
            true
        }

    /**
     * Rejects empty or whitespace-only names, such as a name of three spaces, before any routing
     * happens.
     */
    private fun shouldTrackEvent(event: TrackingEvent): Boolean =
        if (event.eventName.isNotBlank()) {
            true
        } else {
            trackingLogger.info(TAG, "TrackingEvent $event skipped")
            false
        }

    /**
     * Sends the whole batch in one trackEvents call; unlike trackStandard, it applies no page
     * suppression, no error logging and no eventOptions.
     */
    private fun trackCustomEventList(customEventList: List<AbstractCustomTrackingEvent>) {
        val eventDataList = customEventList.map {
            TrackingEventData(eventKey = it.eventName, eventParameters = it.toMap())
        }
        trackingApiService.trackEvents(eventDataList)
    }

    /**
     * Page views are sent by name only. Custom events are first logged as errors when named
     * alertview, then sent with their parameters and options. Any other TrackingEvent subtype is
     * only logged.
     */
    private fun trackStandard(event: TrackingEvent) {
        if (shouldTrack(event)) {
            if (event is BasicPageTrackingEvent) {
                trackingApiService.trackPageView(pageName = event.eventName)
            } else if (event is AbstractCustomTrackingEvent) {
                errorEventOrNull(event)?.let {
                    logErrorToDatadog(it)
                }
                val eventData = TrackingEventData(
                    eventKey = event.eventName,
                    eventParameters = event.toMap(),
                    eventOptions = event.eventOptions,
                )
                trackingApiService.trackEvent(eventData = eventData)
            } else {
                trackingLogger.info(TAG, "Tracking event with unknown type received: $event")
            }
        }
    }

    /**
     * Adjust events skip page suppression and Datadog logging. Only
     * ParameterizedAdjustTrackingEvent carries params, and ADJUST is the only entry in
     * trackOnly.
     */
    private fun trackWithAdjust(event: AdjustTrackingEvent) {
        trackingLogger.info(TAG, "Tracking adjust event: $event")
        if (event is ParameterizedAdjustTrackingEvent) {
            trackingApiService.trackEvent(
                eventKey = event.name,
                parameters = event.toMap(),
                trackOnly = listOf(
                    ADJUST,
                ),
            )
        } else {
            trackingApiService.trackEvent(
                eventKey = event.name,
                trackOnly = listOf(
                    ADJUST,
                ),
            )
        }
    }

    /**
     * The enable and disable pairs delegate to enableService and disableService; only the enable
     * side honours the version block.
     */
    fun disableAdjust() = disableService(ADJUST)

    fun disableDynamicYield() = disableService(TrackingServiceID.DYNAMIC_YIELD)

    fun disableFirebaseAnalytics() = disableService(TrackingServiceID.FIREBASE_ANALYTICS)

    fun disableSas() = disableService(SAS)

    fun enableAdjust() = enableService(ADJUST)

    fun enableDynamicYield() = enableService(TrackingServiceID.DYNAMIC_YIELD)

    fun enableFirebaseAnalytics() = enableService(TrackingServiceID.FIREBASE_ANALYTICS)

    fun enableSas() = enableService(SAS)

    /**
     * Both IDs come straight from the tracking library and may be null.
     */
    fun getAdjustAdId(): String? = trackingApiService.adjustAdId

    fun getGoogleAdvertisingId(): String? = trackingApiService.googleAdvertisingId

    fun getSasSdkVersion(): String = trackingApiService.getSdkVersionFor(SAS)

    suspend fun getSessionBindingParams(): Map<String, String> = trackingApiService.getSessionBindingParameter()

    fun handleDeepLink(url: Uri, pageName: String? = null) {
        trackingApiService.handleDeepLink(url, pageName)
    }

    /**
     * customerId is cleared before the library's logout finishes; the callback only logs.
     */
    fun handleLogout() {
        customerId = ""
        trackingApiService.handleUserLogout {
            trackingLogger.debug(TAG, "Logout was successful")
        }
    }

    /** The device's Firebase push token, set when Firebase issues a new one. */
    var firebaseToken: String? = null
        private set

    /**
     * Only stores and logs the token; nothing in this class passes it on to a provider.
     */
    fun onNewFirebaseToken(token: String) {
        firebaseToken = token
        trackingLogger.debug(TAG, "New Firebase push token")
    }

    /** A push message: its data goes to the enabled providers as a mobile message event. */
    fun handleMobileMessage(data: Map<String, String>) {
        // Bypasses track(), so neither the blank-name check nor page suppression applies to push
        // messages.
        trackingApiService.trackEvent(TrackingEventData(MOBILE_MESSAGE_EVENT, data))
    }

    /**
     * Registers Adjust with the library using the environment derived from
     * adjustEnvironmentString; tracking failures and successes are only logged.
     */
    fun initializeAdjustTracker(application: Application) {
        val adjustSignature = AdjustSignature(
            secretId = 0L,
            info1 = 0L,
            info2 = 0L,
            info3 = 0L,
            info4 = 0L,
        )
        val adjustConfiguration = AdjustConfiguration(
            application = application,
            adjustAppToken = ADJUST_APP_TOKEN,
            adjustSignature = adjustSignature,
            adjustEnvironment = adjustEnvironment,
            onTrackingFailure = {
                trackingLogger.debug(TAG, "Tracking failed due to $it")
            },
        ) {
            trackingLogger.debug(TAG, "Tracking Adjust event $it successful")
        }
        trackingApiService.configureService(adjustConfiguration)
    }

    fun isAdjustEnabled(): Boolean = isTrackingEnabled(ADJUST)

    fun isTrackingEnabled(trackingServiceID: TrackingServiceID): Boolean =
        trackingApiService.isTrackingEnabled(trackingServiceID)

    /**
     * Builds the error name from the error_prefix and error_suffix parameters. For
     * {error_prefix=cart, error_suffix=timeout} it logs cart-timeout. A missing key interpolates
     * as null, giving cart-null, and a null or empty map gives Unknown.
     */
    internal fun logErrorToDatadog(customEvent: AbstractCustomTrackingEvent) {
        val parameters = customEvent.toMap()?.takeUnless { it.isEmpty() }
        val errorName = parameters?.let {
            "${it["error_prefix"]}-${it["error_suffix"]}"
        } ?: "Unknown"

        val message = LogEntry.ErrorMessage(errorName)
        AppLogger.logError(TAG, "Error message displayed", message)
    }

    /**
     * Runs the navigation while page tracking events are ignored.
     */
    suspend fun navigateWithoutPageTracking(navigationRunnable: suspend () -> Unit) {
        // The flag is one shared field, so page events tracked from any caller during the
        // navigation are dropped as well.
        ignorePageTrackingEvents = true
        try {
            navigationRunnable()
        } finally {
            ignorePageTrackingEvents = false
        }
    }

    /**
     * Turns off the whole tracking service and clears customerId. It does not touch
     * isAppVersionSupported, so enable calls are refused only after setAppVersionBlocked.
     */
    fun onBlockKillSwitch() {
        trackingLogger.debug(TAG, "Stopping Tracker because of block KillSwitch.")
        customerId = ""
        trackingApiService.setEnabled(false)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        trackingApiService.onConfigurationChanged(newConfig)
    }

    suspend fun onLogin(newCustomerId: String) {
        // Both the customerId write and the library login call run on Dispatchers.IO.
        withContext(Dispatchers.IO) {
            customerId = newCustomerId
            trackingApiService.handleUserLogin(newCustomerId) {
                trackingLogger.debug(TAG, "Login was successful")
            }
        }
    }

    fun setAppVersionBlocked() {
        isAppVersionSupported = false
    }

    fun setAppVersionSupported() {
        isAppVersionSupported = true
    }

    /**
     * Returns the launched Job at once, so the advertising ID may still be unset when
     * getGoogleAdvertisingId is next read.
     */
    fun setGoogleAdvertisingId() = ApplicationScope.launch {
        trackingApiService.setAdvertisingIdInfo(application)
    }

    /**
     * Third-party sharing settings apply to Adjust only.
     */
    fun setThirdPartySharing(enabled: Boolean, thirdPartyServices: Set<AdjustPartner>) {
        trackingApiService.setThirdPartySharingFor(ADJUST, enabled, thirdPartyServices)
    }

    /**
     * Entry point for events: blank names are dropped first, then Adjust events bypass page
     * suppression by going to trackWithAdjust.
     */
    fun track(event: TrackingEvent) {
        if (shouldTrackEvent(event)) {
            if (event is AdjustTrackingEvent) {
                trackWithAdjust(event)
            } else {
                trackStandard(event)
            }
        }
    }

    /**
     * The A/B test, list, cart, filter, personalization, product and search calls pass straight to
     * the library without the blank-name or page checks.
     */
    fun trackAbTestAssignment(testId: String, group: String) {
        trackingApiService.trackAbTestAssignment(testId, group)
    }

    fun trackAbTestClick(testId: String) {
        trackingApiService.trackAbTestClick(testId)
    }

    fun trackAbTestExclusion(testId: String) {
        trackingApiService.trackAbTestExclusion(testId)
    }

    fun trackAbTestParticipation(testId: String, group: String) {
        trackingApiService.trackAbTestParticipation(testId, group)
    }

    fun trackAddToList(listType: String, productId: String) {
        trackingApiService.trackAddToList(listType, productId)
    }

    fun trackCartEvent(
        cartItem: CartItem,
        action: CartAction,
        additionalParameters: Map<String, String>? = null,
    ) {
        trackingApiService.trackCartEvent(cartItem, action, additionalParameters)
    }

    fun trackCartView(cart: Cart) {
        trackingApiService.trackCartView(cart)
    }

    fun trackFilterSelect(filters: List<Pair<String, String>>) {
        trackingApiService.trackFilterSelect(filters)
    }

    /**
     * Silently discards events for which 'shouldTrackEvent()' returns false.
     */
    fun trackList(events: List<AbstractCustomTrackingEvent>) {
        // Keeps events with non-blank names in their original order; if none remain,
        // trackCustomEventList is not called at all. For example, names promo, blank and teaser
        // produce a batch of two.
        events.mapNotNullTo(mutableListOf()) { event ->
            if (shouldTrackEvent(event)) {
                event
            } else {
                null
            }
        }.takeIf {
            it.isNotEmpty()
        }?.let {
            trackCustomEventList(it)
        }
    }

    fun trackPersonalizationClick(id: String) {
        trackingApiService.trackPersonalizationClick(id)
    }

    fun trackPersonalizationDelivery(id: String) {
        trackingApiService.trackPersonalizationDelivery(id)
    }

    fun trackPersonalizationDisplay(id: String) {
        trackingApiService.trackPersonalizationDisplay(id)
    }

    fun trackProductView(product: Product) {
        trackingApiService.trackProductView(product)
    }

    fun trackSearch(data: String, term: String? = null) {
        trackingApiService.trackSearch(data, term)
    }

    /**
     * Reads the current SAS settings and re-registers SAS with the library; it runs from init and
     * on every configuration emission. Location monitoring is switched off and the log level is
     * ALL.
     */
    fun updateConfiguration() {
        val sasConfig = appConfigurationRepository.currentConfiguration.sdks.sas
        val identifier = sasConfig.tenantId
        AppLogger.instance.debug(TAG, "SAS tenant identifier has been set to $identifier")

        application.also { application ->
            val sasConfiguration = SASConfiguration(
                application = application,
                sasTenantId = sasConfig.tenantId,
                sasServiceUrl = sasConfig.serviceUrl,
                sasApplicationId = sasConfig.applicationId,
                sasLocationMonitoringEnabled = false,
                sasApplicationVersion = appIntegration.versionName(),
                sasLogLevel = SASLogLevel.ALL,
                appTrackingPrefix = PREFIX,
            ) {
                trackingLogger.debug(TAG, "Tracking SAS event $it successfully")
            }
            trackingApiService.configureService(sasConfiguration)
        }
    }

    /**
     * Set only by navigateWithoutPageTracking and read by shouldTrack.
     */
    internal var ignorePageTrackingEvents = false

    internal val appIntegration: AppIntegration by DiProperty(AppIntegration::class)

    private val trackingApiService: TrackingApiService by DiProperty(TrackingApiService::class)

    /**
     * Created on first access, which happens in init when the Firebase service is registered.
     */
    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(application)
    }

    /**
     * Starts empty and is handed to FirebaseAnalyticsTrackingConsentProvider;
     * updateFirebaseAnalyticsConsent replaces the whole map.
     */
    internal val firebaseAnalyticsConsentFlow = MutableStateFlow<Map<AnalyticsConsentKey, Boolean>>(
        emptyMap(),
    )

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below every property it reaches (trackingApiService, firebaseAnalytics, the consent flow,
     * appIntegration and appConfigurationRepository). SAS is configured once before collection of
     * the configuration flow starts.
     */
    init {
        trackingApiService.addTrackingService(CustomerEngagementTrackingService())

        trackingApiService.addTrackingService(
            FirebaseAnalyticsTrackingService(
                analytics = firebaseAnalytics,
                firebaseAnalyticsConsentProvider = FirebaseAnalyticsTrackingConsentProvider(
                    analyticsConsentFlow = firebaseAnalyticsConsentFlow,
                ),
            ),
        )
        updateConfiguration()

        AppLogger.instance.debug(TAG, "Started collecting app configuration")
        collectAppConfigurationFlow()
    }

    /**
     * Replaces the map rather than merging into it: keys left out of consentPayload drop out, and
     * the default empty map clears all consent.
     */
    fun updateFirebaseAnalyticsConsent(consentPayload: Map<AnalyticsConsentKey, Boolean> = emptyMap()) {
        firebaseAnalyticsConsentFlow.value = consentPayload
    }

    companion object {
        private val TAG = AppTracker::class.java.simpleName
        /** The event name of a push message handed to the providers. */
        private const val MOBILE_MESSAGE_EVENT = "MobileMessage"
    }
}
