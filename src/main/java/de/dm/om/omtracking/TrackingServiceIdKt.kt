/*
 * Derives a service's ID from its class's hash code, so all instances of that class share it.
 */
package de.dm.om.omtracking

import kotlin.reflect.KClass

fun <T : TrackingService> KClass<T>.getTrackingServiceID(): TrackingServiceID =
    TrackingServiceID.from(this.hashCode())

fun TrackingService.getTrackingServiceID(): TrackingServiceID {
    return this::class.getTrackingServiceID()
}
