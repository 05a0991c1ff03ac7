/*
 * Forwards the app's tracking calls to a customer-engagement API, gated by a three-way consent
 * state. Until consent is decided, each track call is wrapped into an event object and held in
 * eventQueue instead of being sent. The queue's handler feeds each event back into the matching
 * track method. When setEnabled first moves consent from Unknown to Accepted, the observer sends a
 * channel event and replays the queue, and the replayed calls now pass the consent check and reach
 * the API. A first move to Denied discards the queue.
 */
package de.dm.meindm.android.tracking

import app.coroutines.ApplicationScope
import app.config.dm.DiContainer
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omcustomerengagement.models.CartItemInfo
import de.dm.om.omtracking.TrackingEventData
import de.dm.om.omtracking.TrackingService
import de.dm.om.omtracking.models.Cart
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class CustomerEngagementTrackingService : TrackingService {
    companion object {
        /**
         * Key in TrackingEventData.eventOptions. trackEvent forwards a generic event only when
         * this key maps to the Boolean true, so a String "true" does not count.
         */
        const val USE_FOR_PERSONALIZATION_KEY = "useForPersonalization"
        val TAG: String = CustomerEngagementTrackingService::class.java.simpleName
    }

    /**
     * Identity last sent to the API. handleUserLogin compares against it to skip repeats, and
     * logout resets it so the same user is sent again after logging in again.
     */
    private var lastUserId: String? = null

    private val customerEngagementApi: CustomerEngagementApi by DiContainer.inject()

    /**
     * Shared by trackAbTestClick and trackPersonalizationClick: queues while consent is Unknown,
     * drops the click when Denied, and otherwise sends it at once.
     */
    private fun trackClick(id: String) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(ClickEvent(id))
            return
        } else if (!isEnabled()) {
            return
        }
        customerEngagementApi.trackClick(id)
    }

    /**
     * Shared by trackAbTestParticipation and trackPersonalizationDisplay, with the same queue,
     * drop or send rule as trackClick.
     */
    private fun trackParticipation(id: String) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(ParticipationEvent(id))
            return
        } else if (!isEnabled()) {
            return
        }
        customerEngagementApi.trackParticipation(id)
    }

    override fun handleUserLogin(userID: String, completion: (() -> Unit)?) {
        // Logins are never queued. While consent is Unknown or Denied nothing is sent and
        // lastUserId stays unchanged, so the same userID is tried again on a later call once
        // enabled.
        if (lastUserId != userID && isEnabled()) {
            // Set before the coroutine starts, so a second call with the same userID during the
            // async token lookup is skipped.
            lastUserId = userID
            ApplicationScope.launch {
                // If no identity or token is available nothing is sent, but completion still runs
                // afterwards.
                UserToken.getUserIdentity()?.userToken?.let {
                    trackingLogger.debug(TAG, "Tracked userID $it")
                    customerEngagementApi.trackUserIdentity(it)
                }
                completion?.invoke()
            }
        } else {
            completion?.invoke()
            return
        }

    }

    override fun handleUserLogout(completion: (() -> Unit)?) {
        // DynamicYield does not track the Logout event
        lastUserId = null
        completion?.invoke()
    }

    override fun isEnabled(): Boolean = consentState == ConsentState.Accepted

    /**
     * This method returns the appropriate name for a customerEngagement event.
     * CustomerEngagement renames user- and systemaction events to the value of user_action and system_action:type
     */
    internal fun renameUserSystemAction(eventData: TrackingEventData): String {
        // Example: key "user_action" with type "open_menu" yields "open_menu". The same key
        // without a type, or any other key such as "page_load", yields the event key itself.
        return when {
            eventData.eventKey == "user_action" -> eventData.eventParameters["type"] as String?
            eventData.eventKey == "system_action" -> eventData.eventParameters["type"] as String?
            else -> eventData.eventKey
        } ?: eventData.eventKey
    }


    override fun setEnabled(nextEnabled: Boolean) {
        // Any call leaves Unknown for good, so only the first decision drains or clears
        // eventQueue; later calls only update the API consent flag.
        consentState = if (nextEnabled) ConsentState.Accepted else ConsentState.Denied
    }

    override fun trackAbTestClick(testId: String) {
        trackClick(testId)
    }

    override fun trackAbTestParticipation(testId: String, group: String) {
        trackParticipation(testId)
    }

    override fun trackAddToList(listType: String, productId: String) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(AddToListEvent(listType, productId))
            return
        } else if (!isEnabled()) {
            return
        }
        customerEngagementApi.trackAddToListEvent(listType, productId)
    }

    override fun trackCartEvent(
        cartItem: CartItem,
        action: CartAction,
        additionalParameters: Map<String, String>?
    ) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(CartEvent(cartItem, action, additionalParameters))
            return
        } else if (!isEnabled()) {
            return
        }

        // Built before the action is checked; totalValue is narrowed to Float for CartItemInfo.
        val cartItemInfo = CartItemInfo(
            cartItem.totalValue.toFloat(),
            cartItem.product.currency,
            cartItem.product.productId,
            cartItem.quantity
        )
        // Maps the tracking CartAction onto the engagement CartAction. Any other action is logged
        // and yields null, so nothing is sent.
        val cartAction = when (action) {
            de.dm.om.omtracking.models.CartAction.ADD -> de.dm.om.omcustomerengagement.models.CartAction.ADD
            de.dm.om.omtracking.models.CartAction.REMOVE -> de.dm.om.omcustomerengagement.models.CartAction.REMOVE
            else -> {
                trackingLogger.debug(TAG, "Ignoring cart action $action, as not supported by DynamicYield")
                null
            }
        }
        cartAction?.let {
            customerEngagementApi.trackCartEvent(cartItemInfo, it)
        }

    }

    override fun trackCartView(cart: Cart) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(CartViewEvent(cart))
            return
        } else if (!isEnabled()) {
            return
        }

        // Sends the whole cart as one sync event, with each line's unit price and the cart total
        // converted to Float.
        customerEngagementApi.trackSyncCartEvent(
            cart.items.map {
                de.dm.om.omcustomerengagement.models.CartItem(
                    it.product.productId,
                    it.quantity,
                    it.product.unitPrice.toFloat()
                )
            },
            cart.currency,
            cart.value.toFloat()
        )
    }

    override fun trackEvent(eventData: TrackingEventData) {
        // In the Unknown state the event is queued even without the personalization flag; the flag
        // is checked only when the event is replayed.
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(
                CustomEvent(
                    eventData.eventKey,
                    eventData.eventParameters,
                    eventData.eventOptions
                )
            )
            return
        }
        // Denied consent falls through here and sends nothing, the same outcome as the early
        // return in the other track methods.
        if (eventData.eventOptions?.get(USE_FOR_PERSONALIZATION_KEY) == true && isEnabled()) {
            customerEngagementApi.trackCustomEvent(
                renameUserSystemAction(eventData),
                eventData.eventParameters
            )
        }
    }

    override fun trackFilterSelect(filters: List<Pair<String, String>>) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(FilterSelectEvent(filters))
            return
        } else if (!isEnabled()) {
            return
        }
        // One API call per filter pair, so an empty list sends nothing.
        filters.forEach { (name, value) ->
            customerEngagementApi.trackFilterItemsEvent(name, value)
        }
    }

    override fun trackPageView(pageName: String) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(PageEvent(pageName))
            return
        } else if (!isEnabled()) {
            return
        }
        customerEngagementApi.trackPageView(pageName)
    }

    override fun trackPersonalizationClick(id: String) {
        trackClick(id)
    }

    override fun trackPersonalizationDisplay(id: String) {
        trackParticipation(id)
    }

    override fun trackSearch(data: String, term: String?) {
        if (consentState == ConsentState.Unknown) {
            eventQueue.add(SearchEvent(data, term))
            return
        } else if (!isEnabled()) {
            return
        }
        // Only the term is sent. A null term is logged as a warning and dropped, and data is never
        // passed to the API.
        if (term != null) {
            customerEngagementApi.trackKeywordSearchEvent(term)
        } else {
            trackingLogger.warning(TAG, "Tried to track keywordSearch without search term")
        }
    }

    /**
     * Handler for queued events: each type is mapped back to its track method, which applies the
     * consent checks again at replay time. A new event type needs its own branch here to be
     * replayed.
     */
    private val eventQueue = TrackingEventQueue<CustomerEngagementEvent> { event ->
        when (event) {
            is CartEvent -> trackCartEvent(event.cartItem, event.action, event.additionalParameters)
            is PageEvent -> trackPageView(event.pageName)
            is ParticipationEvent -> trackParticipation(event.id)
            is ClickEvent -> trackClick(event.id)
            is CartViewEvent -> trackCartView(event.cart)
            is AddToListEvent -> trackAddToList(event.listType, event.productId)
            is FilterSelectEvent -> trackFilterSelect(event.filters)
            is SearchEvent -> trackSearch(event.data, event.term)
            is CustomEvent -> trackEvent(
                TrackingEventData(
                    event.name, event.properties, event.eventOptions
                )
            )
        }
    }

    /**
     * Starts as Unknown. The observer runs after each assignment, so replayed events already see
     * the new state. Every assignment pushes the consent flag to the API, even when the value is
     * unchanged.
     */
    private var consentState: ConsentState by Delegates.observable(ConsentState.Unknown) { _, oldValue, newValue ->
        customerEngagementApi.setUserConsent(newValue == ConsentState.Accepted)
        when (oldValue) {
            ConsentState.Unknown -> when (newValue) {
                // Only the first transition to Accepted sends the channel event, and it goes out
                // before the queued events are replayed.
                ConsentState.Accepted -> {
                    customerEngagementApi.trackCustomEvent("channel", mapOf("os" to "android"))
                    eventQueue.sendAndClearEvents()
                }
                // A first refusal discards everything queued while consent was undecided.
                ConsentState.Denied -> eventQueue.clear()
                else -> {}
            }
            else -> {}
        }
    }
}
