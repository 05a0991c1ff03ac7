/*
 * Pairs each sort order's code value with the event name used for tracking.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep

@Keep
enum class SortOrder(val value: String, val readableTrackingEventName: String) {
    ASCENDING("ASC", "expiring_soon"),
    DESCENDING("DESC", "newest"),
    RANK("RANK", "ranked")
}
