/*
 * Internal three-value state: Unknown before any decision, then Denied or Accepted.
 */
package de.dm.meindm.android.tracking

internal enum class EnabledState {
    Unknown, Denied, Accepted
}
