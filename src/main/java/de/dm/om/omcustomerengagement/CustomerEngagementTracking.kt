package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.models.CartAction
import de.dm.om.omcustomerengagement.models.CartItem
import de.dm.om.omcustomerengagement.models.CartItemInfo

/**
 * Tracking calls return nothing. A caller gets no sign whether an event was sent.
 */
interface CustomerEngagementTracking {

    /**
     * Identify a user for all collected behavioral data.
     *
     * @param token email or another unique identifier
     */
    fun trackUserIdentity(token: String)

    /**
     * Track a page view.
     *
     * @param pageName Identifies the current page within your app.
     */
    fun trackPageView(pageName: String)

    /**
     * Collect events that provide valuable information about product popularity, added to shopping carts, purchases and conversion rates.
     *
     * @param cartInfo The cart item information, including the quantity, price and product details.
     * @param action The specific cart action that triggered the event: Add, Update or Remove.
     * @param cart The optional list of items included in the user's shopping cart, before the added/updated/removed products.
     */
    fun trackCartEvent(cartInfo: CartItemInfo, action: CartAction, cart: List<CartItem>? = null)

    /**
     * Collect events that provide valuable information about product popularity, added to shopping carts, purchases and conversion rates.
     *
     * @param properties Provide custom events and customized data by adding key-value pairs of data and values.
     * @param name A descriptive name that helps you identify the event when the report is generated.
     */
    fun trackCustomEvent(name: String, properties: Map<String, Any>)

    /**
     * Collect events that provide valuable information about product popularity, added to shopping carts, purchases and conversion rates.
     *
     * @param properties Provide custom events and customized data by adding key-value pairs of data and values.
     * @param value A monetary value to attribute to the event. This can be helpful in determining the actual monetary worth a specific custom event when reports are generated.
     * @param currency The three-letter currency code.
     * @param name A descriptive name that helps you identify the event when the report is generated.
     */
    fun trackCustomEvent(name: String, properties: Map<String, Any>, value: Double, currency: String? = null)

    /**
     * Collect events that understand user behavior, sentiment and intent. Helps Dynamic Yield learn more about the users and test different approaches to see what actually works.
     * @param id Help you identify and analyze the activity of specific groups of segments and channels, trigger personalization, and process experience externalization to control the activity.
     */
    fun trackParticipation(id: String)

    /**
     * Collect events to track user interaction with your experiences and optimize for the desired outcomes.
     * @param id Help you identify and analyze the activity of specific groups of segments and channels, trigger personalization...
     */
    fun trackClick(id: String)

    //region Manual events

    fun trackAddToListEvent(listType: String, productId: String) {}

    /**
     * The manual events have empty default bodies. Calling one on an implementation that does not
     * override it does nothing.
     */
    fun trackKeywordSearchEvent(keyword: String) {

    }

    /**
     * Like the other manual events, this is a no-op unless an implementation overrides it.
     */
    fun trackFilterItemsEvent(filterType: String, filter: String) {

    }

    /**
     * Currency and value default to null, so a cart can be synced without a total. The Float here
     * differs from the Double that trackCustomEvent takes for value.
     */
    fun trackSyncCartEvent(cart: List<CartItem>, currency: String? = null, value: Float? = null) {

    }

    //endregion
}
