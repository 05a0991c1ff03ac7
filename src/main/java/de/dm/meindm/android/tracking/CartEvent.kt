/*
 * Customer-engagement event for a cart action on one item, typed Cart; additionalParameters is
 * optional and defaults to null.
 */
package de.dm.meindm.android.tracking

import de.dm.om.omtracking.models.CartAction
import de.dm.om.omtracking.models.CartItem

internal data class CartEvent(
  val cartItem: CartItem,
  val action: CartAction,
  val additionalParameters: Map<String, String>? = null,
) : CustomerEngagementEvent {
  override val eventType = CustomerEngagementEventType.Cart
}
