/*
 * Decides whether an event is meant for Adjust, and turns cart items, products and shows into the
 * string maps that Adjust receives as partner parameters.
 */
@file:JvmName("AdjustServiceKt")

package de.dm.om.omtracking.providers.adjust

import de.dm.om.omtracking.TrackingEventData
import de.dm.om.omtracking.TrackingServiceID
import de.dm.om.omtracking.models.CartItem
import de.dm.om.omtracking.models.Product

private const val TAG = "AdjustService"

/**
 * A null trackOnly sends the event to every service. Otherwise ADJUST must be listed in trackOnly.
 */
fun shouldTrack(eventData: TrackingEventData): Boolean =
    (eventData.trackOnly == null) || (eventData.trackOnly.contains(TrackingServiceID.ADJUST))

/**
 * Adds the product's parameters to the cart fields. For example, quantity 2 of product "123" gives
 * fb_content [{"id": "123", "quantity": 2}].
 */
fun createPartnerParameters(cartItem: CartItem): Map<String, String> =
    mapOf(
        "p_quantity" to cartItem.quantity.toString(),
        "p_total_value" to cartItem.totalValue.toString(),
        "fb_content" to
                """[{"id": "${cartItem.product.productId}", "quantity": ${cartItem.quantity}}]""",
    ) + createPartnerParameters(cartItem.product)

fun createPartnerParameters(product: Product): Map<String, String> =
    mapOf(
        "p_product_id" to product.productId,
        "p_sku" to product.sku,
        "p_product_name" to product.name,
        "p_unit_price" to product.unitPrice.toString(),
        "p_brand" to product.brand,
        "p_currency" to product.currency,
        "fb_content_type" to "product",
    )

fun createPartnerParameters(
    showId: String,
    title: String,
): Map<String, String> =
    mapOf(
        "showId" to showId,
        "title" to title,
    )
