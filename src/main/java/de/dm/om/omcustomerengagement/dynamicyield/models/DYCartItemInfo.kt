/*
 * Pairs one cart item's value, currency, product and quantity with a DY cart event type and
 * optional cart contents.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

import de.dm.om.omcustomerengagement.models.CartAction
import de.dm.om.omcustomerengagement.models.CartItem
import de.dm.om.omcustomerengagement.models.CartItemInfo

/**
 * Extends [CartItemInfo] with action and items for DY
 * @property dyType Type of DY cart event
 */
data class DYCartItemInfo(
    val value: Float,
    val currency: String? = null,
    val productId: String,
    val quantity: Int,
    val items: List<CartItem>? = null,
    val dyType: String,
) {

    companion object {
        /**
         * Copies the item fields unchanged, takes dyType from cartAction and uses cart as items,
         * which stay null when no cart is given.
         */
        fun from(cartItemInfo: CartItemInfo, cartAction: CartAction, cart: List<CartItem>? = null): DYCartItemInfo {
            return DYCartItemInfo(
                cartItemInfo.value,
                cartItemInfo.currency,
                cartItemInfo.productId,
                cartItemInfo.quantity,
                cart,
                cartAction.dyType
            )
        }
    }
}
