/*
 * Wraps an integer tracking ID, so two instances are equal exactly when their IDs match. Instances
 * are built from a provider class's hash code.
 */
package de.dm.om.omtracking

import de.dm.om.omtracking.providers.adjust.AdjustService
import de.dm.om.omtracking.providers.sas.SASService

@Suppress("Unused")
class TrackingServiceID {

    internal var trackingId: Int? = null

    override fun equals(other: Any?): Boolean =
        other is TrackingServiceID && other.trackingId == trackingId

    override fun hashCode(): Int = trackingId?.hashCode() ?: 0

    companion object {
        internal fun from (id: Int): TrackingServiceID {
            val serviceID = TrackingServiceID()
            serviceID.trackingId = id
            return serviceID
        }

        /**
         * Each read builds a new instance from SASService's class hash, and it stays equal to
         * earlier ones.
         */
        val SAS: TrackingServiceID
            get() = SASService::class.getTrackingServiceID()

        val ADJUST: TrackingServiceID
            get() = AdjustService::class.getTrackingServiceID()
    }
}
