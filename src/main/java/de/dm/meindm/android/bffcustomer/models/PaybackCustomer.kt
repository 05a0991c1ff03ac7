/*
 * Serializable customer model that needs only the binding state; main card EAN and account id fall
 * back to empty strings when missing from input.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class PaybackCustomer(
    val state: State,
    val mainCardEan: String = "",
    val accountId: String = "",
) {

    enum class State {
        UNKNOWN,
        BOUND,
        NO_ACCOUNT_BINDING,
        EXPIRED_TOKEN,
        MISSING_3RD_PARTY_EWE,
    }
}
