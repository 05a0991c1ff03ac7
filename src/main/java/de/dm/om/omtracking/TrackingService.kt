/*
 * Defines the contract for a tracking provider. Only isEnabled and setEnabled must be implemented.
 * Every other call has a default that does nothing or returns an empty or null value, including
 * tracking, login, logout, deep links and queries. A provider therefore overrides just the calls
 * it supports.
 */
package de.dm.om.omtracking

import android.app.Application
import android.content.res.Configuration
import android.net.Uri

import de.dm.om.omtracking.models.Cart
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product

import kotlin.Pair

interface TrackingService {

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)


    /**
     * Each default body returns Unit without acting, so calls to a provider lacking an override
     * are dropped.
     */
    fun trackPageView(pageName: String): Unit = Unit

    fun trackEvent(eventData: TrackingEventData): Unit = Unit

    fun trackEvents(eventData: List<TrackingEventData>): Unit = Unit

    fun trackProductView(product: Product): Unit = Unit

    fun trackCartView(cart: Cart): Unit = Unit

    fun trackCartEvent(cartItem: CartItem, action: CartAction, additionalParameters: Map<String, String>? = null): Unit =
        Unit

    fun trackRevenue(totalPrice: Double, currency: String, parameters: Map<String, String>): Unit = Unit

    fun trackFilterSelect(filters: List<Pair<String, String>>): Unit = Unit

    fun trackSearch(data: String, term: String? = null): Unit = Unit

    fun trackAddToList(listType: String, productId: String): Unit = Unit

    fun trackAbTestParticipation(testId: String, group: String): Unit = Unit

    fun trackAbTestAssignment(testId: String, group: String): Unit = Unit

    fun trackAbTestExclusion(testId: String): Unit = Unit

    fun trackAbTestClick(testId: String): Unit = Unit

    fun trackPersonalizationDelivery(id: String): Unit = Unit

    fun trackPersonalizationDisplay(id: String): Unit = Unit

    fun trackPersonalizationClick(id: String): Unit = Unit

    /**
     * The default never invokes completion, so a caller waiting on it gets no callback from
     * providers keeping this default.
     */
    fun handleUserLogin(userID: String, completion: (() -> Unit)?): Unit = Unit

    fun handleUserLogout(completion: (() -> Unit)?): Unit = Unit

    fun handleDeepLink(url: Uri, pageName: String? = null): Unit = Unit

    fun setAdvertisingIdInfo(applicationContext: Application): Unit = Unit

    fun onConfigurationChanged(newConfig : Configuration): Unit = Unit

    /**
     * Defaults to an empty map, returned without suspending.
     */
    suspend fun getSessionBindingParameter(): Map<String, String> = emptyMap()

    val sdkVersion: String get() = ""

    val adjustAdId: String? get() = null

    /**
     * Empty companion so extension members can be declared on TrackingService.Companion.
     */
    companion object
}
