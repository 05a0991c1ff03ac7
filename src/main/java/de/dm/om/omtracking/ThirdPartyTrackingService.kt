/*
 * Gives each third-party service a string identifier it reports on request.
 */
package de.dm.om.omtracking

interface ThirdPartyTrackingService {

    fun getThirdPartyServiceId() : String
}
