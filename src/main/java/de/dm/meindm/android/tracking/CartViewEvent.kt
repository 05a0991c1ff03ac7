/*
 * Customer-engagement event carrying a whole cart, typed CartView.
 */
package de.dm.meindm.android.tracking

import de.dm.om.omtracking.models.Cart

internal data class CartViewEvent(
  val cart: Cart,
) : CustomerEngagementEvent {
  override val eventType = CustomerEngagementEventType.CartView
}
