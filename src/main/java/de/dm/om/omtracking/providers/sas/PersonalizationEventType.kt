package de.dm.om.omtracking.providers.sas

/**
 * Enumeration representing different types of personalization events.
 *
 * @property value The string value associated with the event type.
 */
enum class PersonalizationEventType(val value: String) {
  PERSONALIZATION_SEEN("personalizationSeen"),
  /**
   * The value is "personalization", not a form of the constant name.
   */
  PERSONALIZATION_DELIVERED("personalization"),
}
