/*
 * Consent state with three values: Unknown, Accepted and Denied.
 */
package de.dm.meindm.android.tracking

internal enum class ConsentState {
    Unknown,
    Accepted,
    Denied,
}
