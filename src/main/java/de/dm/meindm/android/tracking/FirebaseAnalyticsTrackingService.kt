/*
 * Sends app tracking events to Firebase Analytics, gated by an enabled state that starts out
 * unknown. Events logged before setEnabled is called are held in a TrackingEventQueue and replayed
 * through logEvent when the state first becomes accepted; once the state is denied, events are
 * dropped. Each event sent carries the current page name and waits on the application coroutine
 * scope for a non-empty consent payload, which is collected from the consent provider from
 * construction on. Login and logout set and clear the Firebase user id, and a login event goes out
 * only when the login ID differs from the last tracked one and a user token is found.
 */
package de.dm.meindm.android.tracking

import android.net.Uri

import com.google.firebase.analytics.FirebaseAnalytics

import app.coroutines.ApplicationScope
import de.dm.om.omtracking.TrackingService
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product

import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class FirebaseAnalyticsTrackingService(
    internal val analytics: FirebaseAnalytics,
    private val firebaseAnalyticsConsentProvider: FirebaseAnalyticsTrackingConsentProvider,
) : TrackingService {
    /**
     * Starts as Unknown and only setEnabled moves it to Accepted or Denied; isEnabled is true only
     * for Accepted.
     */
    private val enabledState = AtomicReference(EnabledState.Unknown)
    /**
     * Holds the login ID given to handleUserLogin, not the token sent to Firebase, so repeat
     * logins with the same ID can be skipped.
     */
    internal val lastTrackedUserId = AtomicReference<String?>()
    /**
     * Set by trackPageView and added as "location" to every event built afterwards; reset to null
     * when tracking is denied.
     */
    private val currentPageName = AtomicReference<String?>(null)

    private fun clearUserId() {
        lastTrackedUserId.set(null)
        analytics.setUserId(null)
    }

    private fun getPageContextParams(): Map<String, String> = buildMap {
        val location = currentPageName.get()
        if (location != null) {
            put("location", location)
        }
    }

    private fun logEvent(eventName: String, params: Map<String, Any?> = emptyMap()) {
        // Caller params come second and win on duplicate keys, so a replayed queued event keeps
        // the location it was built with rather than taking the current page.
        val paramsWithCurrentPage = getPageContextParams() + params
        // Events are queued until the consent state is known
        if (enabledState.get() == EnabledState.Unknown) {
            trackingEventQueue.add(
                AnalyticsTrackingEvent(
                    eventKey = eventName,
                    params = paramsWithCurrentPage,
                )
            )
        } else if (isEnabled().not()) {
            trackingLogger.debug(TAG, "Discarding event because FirebaseTrackingService is not enabled")
        } else {
            // Runs asynchronously so the caller never waits for consent; the suspend in first()
            // holds the event until the consent map is non-empty, and if no non-empty consent
            // arrives the event is never sent.
            ApplicationScope.scope.launch {
                // Consent keys are added last, so they override event params with the same name.
                val paramsWithConsent = paramsWithCurrentPage + consentPayloadFlow.first { it.isNotEmpty() }
                paramsWithConsent.forEach { (key, value) ->
                    if (key.length > 40) {
                        trackingLogger.warning(TAG, "Analytics param key $key is too long")
                    }
                    if (value is String && value.length > 500) {
                        trackingLogger.warning(TAG, "Analytics param value $value is too long")
                    }
                }
                val bundle = paramsWithConsent.toBundle()
                trackingLogger.debug(TAG, "Logging analytics event: $eventName with parameters: $bundle")
                analytics.logEvent(eventName, bundle)
            }
        }
    }

    /**
     * Empty until the consent provider first emits, and logEvent waits for a non-empty value.
     */
    internal val consentPayloadFlow = MutableStateFlow<Map<String, String>>(emptyMap())

    /**
     * onProcess feeds each queued event back into logEvent; setEnabled sets Accepted before
     * replaying, so replayed events take the sending branch instead of being queued again.
     */
    internal val trackingEventQueue: TrackingEventQueue<AnalyticsTrackingEvent> = TrackingEventQueue(
        onProcess = { trackingEvent ->
            logEvent(
                eventName = trackingEvent.eventKey,
                params = trackingEvent.params,
            )
        },
    )

    /**
     * Declared after the fields, so consentPayloadFlow and the queue are initialized before the
     * collector starts.
     */
    init {
        startCollectingFromConsentProvider()
    }

    private fun startCollectingFromConsentProvider() {
        ApplicationScope.scope.launch {
            // Each emission updates Firebase's consent settings and the payload attached to later
            // events, for as long as the application scope runs.
            firebaseAnalyticsConsentProvider.analyticsConsentFlow.collect { analyticsConsentMap ->
                trackingLogger.debug(TAG, "Setting analytics consent to: $analyticsConsentMap")
                analytics.setConsent(analyticsConsentMap.toSettings())
                consentPayloadFlow.value = analyticsConsentMap.toParams()
            }
        }
    }

    private fun trackLoginEvent(userId: String) {
        logEvent(
            eventName = "logged_in",
            params = mapOf("user_id" to userId),
        )
    }

    /**
     * Any failure while awaiting the Firebase tasks falls through to getOrElse and yields an empty
     * map, as does a disabled service.
     */
    override suspend fun getSessionBindingParameter(): Map<String, String> = runCatching {
        if (isEnabled().not()) {
            return@runCatching emptyMap<String, String>()
        }

        mutableMapOf<String, String>().apply {
            val sessionId = analytics.sessionId.await()
            if (sessionId != null) {
                put("ga_sessionId", sessionId.toString())
            } else {
                trackingLogger.debug(TAG, "Binding parameter SessionId is not available")
            }

            val instanceId = analytics.appInstanceId.await()
            if (instanceId != null) {
                put("ga_instanceId", instanceId)
            } else {
                trackingLogger.debug(TAG, "Binding parameter InstanceId is not available")
            }
        }
    }.getOrElse { throwable ->
        trackingLogger.warning(TAG, "Error while fetching session binding parameters: ${throwable.message}")
        emptyMap()
    }

    override fun handleDeepLink(url: Uri, pageName: String?) {
        // For example, ?utm_source=a&foo=b&wt_mc=c yields {utm_source=a, wt_mc=c}; a URL with none
        // of these keys logs nothing.
        val parameters: Map<String, String?> = url.queryParameterNames.associateBy(
            keySelector = { it },
            valueTransform = { url.getQueryParameter(it) },
        ).filterKeys { it.startsWith("utm_") || it == "wt_mc" }

        if (parameters.isEmpty()) {
            return
        }

        logEvent(eventName = "campaign_parameters", params = parameters)
    }

    override fun handleUserLogin(userID: String, completion: (() -> Unit)?) {
        val previousUserId = lastTrackedUserId.get()
        // compareAndSet records the new ID before the async token lookup, so a concurrent call
        // with the same ID sees it as already tracked.
        if (previousUserId != userID && isEnabled() && lastTrackedUserId.compareAndSet(previousUserId, userID)) {
            ApplicationScope.scope.launch {
                val userToken = UserToken.getUserIdentity()?.userToken

                if (userToken == null) {
                    lastTrackedUserId.compareAndSet(userID, previousUserId)
                }

                if (userToken != null) {
                    trackingLogger.debug(TAG, "Tracked user id $userToken")
                    // Stores the login ID, not the token, so a repeat login with the same ID is
                    // skipped. If no token is found, the previous ID is restored and a later login retries.
                    lastTrackedUserId.set(userID)
                    analytics.setUserId(userToken)
                    trackLoginEvent(userToken)
                }

                // Completion runs after the token lookup whether or not a token was found.
                completion?.invoke()
            }
        } else {
            completion?.invoke()
        }
    }

    override fun handleUserLogout(completion: (() -> Unit)?) {
        // Runs whether or not tracking is enabled, and also forgets the last ID, so the next login
        // is tracked again.
        clearUserId()
        completion?.invoke()
    }

    override fun isEnabled(): Boolean = enabledState.get() == EnabledState.Accepted

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            // Queued events are replayed only on the first move out of Unknown; denying clears the
            // queue, so a later enable has nothing to replay.
            val wasUnknown = enabledState.get() == EnabledState.Unknown
            enabledState.set(EnabledState.Accepted)
            analytics.setAnalyticsCollectionEnabled(true)
            if (wasUnknown) {
                trackingEventQueue.sendAndClearEvents()
            }
        } else {
            // Disabling also resets Firebase's stored analytics data, drops queued events and
            // forgets the current page.
            analytics.setAnalyticsCollectionEnabled(false)
            analytics.resetAnalyticsData()
            enabledState.set(EnabledState.Denied)
            trackingEventQueue.clear()
            currentPageName.set(null)
        }
    }

    override fun trackCartEvent(
        cartItem: CartItem,
        action: CartAction,
        additionalParameters: Map<String, String>?
    ) {
        // Only additions are tracked; other cart actions are ignored.
        if (action == CartAction.ADD) {
            // The value is computed in BigDecimal from the price's string form, so 0.1 times 3
            // gives 0.30 rather than the double product 0.30000000000000004, then rounds half up
            // to two decimals.
            logEvent(
                eventName = FirebaseAnalytics.Event.ADD_TO_CART,
                params = mapOf(
                    FirebaseAnalytics.Param.CURRENCY to cartItem.product.currency,
                    FirebaseAnalytics.Param.VALUE to cartItem.product.unitPrice.toString()
                        .toBigDecimal()
                        .multiply(cartItem.quantity.toBigDecimal())
                        .setScale(2, RoundingMode.HALF_UP)
                        .toDouble(),
                    FirebaseAnalytics.Param.ITEMS to listOf(
                        cartItem.product.toParams(
                            cartItem.quantity.toLong()
                        ).toBundle()
                    ).toTypedArray()
                )
            )
        }
    }

    override fun trackPageView(pageName: String) {
        // Set before logging, so the screen view's own location param is the page being viewed.
        currentPageName.set(pageName)
        logEvent(
            eventName = FirebaseAnalytics.Event.SCREEN_VIEW,
            params = buildMap {
                put(FirebaseAnalytics.Param.SCREEN_CLASS, SCREEN_CLASS_VALUE)
                put(FirebaseAnalytics.Param.SCREEN_NAME, pageName)
            },
        )
    }

    override fun trackProductView(product: Product) {
        // Unlike the cart event, the value here is the unit price alone, with no quantity.
        logEvent(
            eventName = FirebaseAnalytics.Event.VIEW_ITEM,
            params = mapOf(
                FirebaseAnalytics.Param.CURRENCY to product.currency,
                FirebaseAnalytics.Param.VALUE to product.unitPrice.toDouble(),
                FirebaseAnalytics.Param.ITEMS to listOf(product.toParams().toBundle()).toTypedArray(),
            ),
        )
    }

    companion object {
        const val SCREEN_CLASS_VALUE = "App_Screen"
        internal val TAG = "FirebaseAnalyticsTrackingService"
    }
}
