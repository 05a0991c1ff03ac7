/*
 * Labels why a ConsentState was emitted; each value is picked by one of ConsentState's factory
 * methods.
 */
package de.dm.om.omconsentsdk

enum class ConsentChangeReason {
  INITIALIZED, SHOULD_COLLECT_CONSENT, CONSENT_UPDATED, RESET, ERROR;
}
