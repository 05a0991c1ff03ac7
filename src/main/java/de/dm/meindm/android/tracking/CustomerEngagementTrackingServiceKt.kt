/*
 * Gives TrackingServiceID's companion a DYNAMIC_YIELD id, derived on each access from
 * CustomerEngagementTrackingService's class.
 */
@file:JvmName("CustomerEngagementTrackingServiceKt")

package de.dm.meindm.android.tracking

import de.dm.om.omtracking.TrackingServiceID
import de.dm.om.omtracking.getTrackingServiceID

inline val TrackingServiceID.Companion.DYNAMIC_YIELD: TrackingServiceID
    get() = CustomerEngagementTrackingService::class.getTrackingServiceID()
