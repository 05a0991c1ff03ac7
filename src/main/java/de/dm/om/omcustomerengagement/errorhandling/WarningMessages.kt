/*
 * Builds the log text used when a session ID is handed over without any user ID.
 */
package de.dm.om.omcustomerengagement.errorhandling

internal object WarningMessages {
    internal inline fun noUserSession(sessionId: String) =
        "Returning session ID $sessionId query item for a session" +
            " handover but there's no user ID available."
}
