package de.dm.om.omtracking.providers.adjust

import com.adjust.sdk.AdjustEvent

/**
 * This class extends the AdjustEvent class and adds functionality to handle the event token,
 * and revenue conversion to the format specific to Adjust.
 *
 * @param token The EventToken which contains the event token value.
 */
@Suppress("DEPRECATION")
internal class ADJEvent(token: EventToken) : AdjustEvent(token.value) {

    /**
     * Sets the revenue for the event.
     *
     * @param revenue The Revenue object which contains the amount and currency.
     */
    fun setRevenue(revenue: Revenue) {
        // Unwraps Revenue into the amount and currency that Adjust's own two-argument setter
        // takes.
        super.setRevenue(revenue.amount, revenue.currency)
    }
}
