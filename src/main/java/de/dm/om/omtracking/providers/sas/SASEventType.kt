package de.dm.om.omtracking.providers.sas

/**
 * Enumeration of SAS event types.
 *
 * Each event type has a corresponding string value used to identify the event in tracking data.
 *
 * @property value The string representation of the event type.
 */
enum class SASEventType(val value: String) {
    /**
     * The value is used both as the event name and as the "event" parameter.
     */
    AB_TEST("ab_test"),
    CART_EVENT("cart_event"),
    SYSTEM_ACTION("system_action"),
    USER_ACTION("user_action")
}
