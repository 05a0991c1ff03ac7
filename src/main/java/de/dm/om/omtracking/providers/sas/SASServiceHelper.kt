package de.dm.om.omtracking.providers.sas

import de.dm.om.omtracking.TrackingEventData
import de.dm.om.omtracking.TrackingServiceID
import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product

/**
 * Create a Map with all the partner parameters that should be send alongside a
 * add to cart or remove from cart event.
 */
fun createPartnerParameters(cartItem: CartItem, cartAction: CartAction): Map<String, String> {
    // The product map is added last, so its entry would win on a duplicate key. dmapp_action is
    // the action's constant name in lower case.
    return mapOf(
        "dmapp_action" to cartAction.name.lowercase(),
        "dmapp_product_quantity" to cartItem.quantity.toString(),
        "dmapp_cart_id_internal" to cartItem.cartId,
        "dmapp_cart_name" to cartItem.cartName,
        "dmapp_cart_type" to cartItem.cartType,
    ) + createPartnerParameters(cartItem.product)
}

/**
 * Create a Map with all the product based partner parameters that should be send alongside multiple
 * type of events.
 */
fun createPartnerParameters(product: Product): Map<String, String> {
    // unitPrice is sent through toString, so its format follows that type's default.
    return mapOf(
        "dmapp_product_id" to product.productId,
        "dmapp_product_name" to product.name,
        "dmapp_unit_price" to product.unitPrice.toString(),
        "dmapp_product_sku" to product.sku,
        "dmapp_product_brand" to product.brand,
    )
}

/**
 * Creates SAS event data with the specified event type and event parameters.
 *
 * @param eventType The event type to be tracked, encapsulated in a `SASEventType` enum.
 * @param eventParameters A map of event-specific parameters to be included in the event data.
 * @return A `TrackingEventData` instance containing the event name and parameters.
 */
fun createSASEventData(eventType: SASEventType, eventParameters: Map<String, String>): TrackingEventData {
    // The "event" entry is added after eventParameters, so it overrides any "event" key the caller
    // supplied.
    return TrackingEventData(
        eventKey = eventType.value,
        eventParameters = eventParameters + mapOf(
            "event" to eventType.value
        )
    )
}

/**
 * Checks if the provided `TrackingEventData` should be tracked by the SAS service.
 *
 * @param eventData The event data to evaluate for tracking.
 * @return `true` if the `trackOnly` set in `eventData` contains `SAS` or is `null`, `false` otherwise.
 */
fun shouldTrack(eventData: TrackingEventData): Boolean {
    // A null trackOnly means no restriction, so the event is tracked. An empty set excludes SAS.
    return eventData.trackOnly?.contains(TrackingServiceID.SAS) ?: true
}
