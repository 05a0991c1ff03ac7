/*
 * Lets callers switch third-party sharing on or off for given services.
 */
package de.dm.om.omtracking

interface ThirdPartySharing {

    fun <TService : ThirdPartyTrackingService> setThirdPartySharing(enabled: Boolean, services: Set<TService>)
}
