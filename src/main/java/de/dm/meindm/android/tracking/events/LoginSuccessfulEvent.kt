/*
 * Login event whose map holds only the customer id. Because toMap does not call super, the
 * login-successful name is not in the map, only in eventName.
 */
package de.dm.meindm.android.tracking.events

data class LoginSuccessfulEvent(
    val customerId: String,
) : AbstractCustomTrackingEvent("login-successful") {
    override fun toMap(): Map<String, String> {
        return mapOf(
            CUSTOMER_ID_KEY to customerId,
        )
    }

    override fun toString(): String {
        return "LoginSuccessfulEvent(customerId=$customerId)"
    }

    companion object {
        private const val CUSTOMER_ID_KEY = "customer_id"
    }
}
