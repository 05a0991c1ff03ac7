package de.dm.om.omtracking.providers.sas

/**
 * Enumeration representing different types of A/B test events.
 *
 * @property value The string value associated with the event type.
 */
enum class AbTestEventType(val value: String) {
  /**
   * The value string, not the constant name, identifies the event type.
   */
  PARTICIPATION("participation"),
  EXCLUSION("exclusion"),
  ASSIGNMENT("assignment"),
  CLICK("click")
}
