/*
 * Maps each tracked event kind to the token string that Adjust receives.
 */
package de.dm.om.omtracking.providers.adjust

internal enum class EventToken(val value: String) {
    LOGIN("ku4bw1"),
    LOGIN_SUCCESSFUL("c4txwh"),
    PRODUCT_VIEW("l4ndx9"),
    ADD_TO_CART("qz1tz5"),
    REVENUE("3vb241"),
    LIVE_SHOW_ADDED_TO_CALENDAR("8ldtcf"),
    LIVE_SHOW_STARTED("bgh9k6");

    companion object {
        /**
         * Searches the constants one by one and returns null when no value matches the key.
         */
        internal fun getEventTokenFor(key: String): EventToken? = entries.find { it.value == key }
    }
}
