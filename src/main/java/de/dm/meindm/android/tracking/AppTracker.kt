package de.dm.meindm.android.tracking

import de.dm.om.omtracking.TrackingServiceID

private const val ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"

private const val PREFIX = "meindmapp/"

/**
 * Gives a display name for each known service; any other ID falls back to "Unknown".
 */
internal fun TrackingServiceID.getName() = when(this) {
    TrackingServiceID.ADJUST -> "Adjust"
    TrackingServiceID.SAS -> "SAS"
    TrackingServiceID.DYNAMIC_YIELD -> "Dynamic Yield"
    TrackingServiceID.FIREBASE_ANALYTICS -> "Firebase Analytics"
    else -> "Unknown"
}
