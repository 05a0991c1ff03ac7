/*
 * Stores one cart event (item info, action and item list) and, when run, passes all three
 * unchanged to dynamicYieldService.trackCartEvent inside service.runCatchingWithLog.
 */
package de.dm.om.omcustomerengagement

import de.dm.om.omcustomerengagement.models.CartAction
import de.dm.om.omcustomerengagement.models.CartItem
import de.dm.om.omcustomerengagement.models.CartItemInfo
import kotlinx.coroutines.CoroutineScope

internal class CartEventRunner(
    private val service: CustomerEngagementService,
    private val info: CartItemInfo,
    private val action: CartAction,
    private val list: List<CartItem>,
) {
    /**
     * Declared as a CoroutineScope extension, so it can only be called with a scope as receiver.
     */
    suspend fun CoroutineScope.run() {
        service.runCatchingWithLog {
            service.dynamicYieldService.trackCartEvent(info, action, list)
        }
    }
}
