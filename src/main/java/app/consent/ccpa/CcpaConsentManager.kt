/*
 * Implements CcpaConsent on top of a ccpaClient built from the stored consent session, with its
 * debug messages sent to the error logger. setOptOut keeps a pending value in memory, then reads
 * the stored data. saveOptOut stamps the last-update time and passes that pending value to the
 * client together with the new opt-out, while resetCcpa sets the timestamp to zero. readCcpaData
 * parses the stored privacy string into CCPAData.
 */
package app.consent.ccpa

import ccpa.CcpaStringValidator
import ccpa.convert
import com.usercentrics.ccpa.CCPAData
import com.usercentrics.ccpa.CCPAException
import com.usercentrics.ccpa.a_2
import consent.storage.ConsentStorage
import consent3.ErrorLogger
import time.DateTime

class CcpaConsentManager(
    private val storage: ConsentStorage,
    private val logger: ErrorLogger,
) : CcpaConsent {

    private val ccpaClient = a_2(storage.getConsentSession()) { debugMsg -> logger.logException(debugMsg, null) }

    private var optOut: Boolean? = null

    override fun setOptOut(optOut: Boolean?) {
        this.optOut = optOut
        readCcpaData()
    }

    override fun resetCcpa() {
        storage.setLastUpdate(0L)
        ccpaClient.a(CCPAData(1, null, null, null))
    }

    override fun saveOptOut(optOut: Boolean) {
        val systemDateTime = DateTime()
        storage.setLastUpdate(systemDateTime.currentMillis())
        ccpaClient.a(
            CCPAData(
                1,
                true,
                optOut,
                this.optOut
            )
        )
    }

    override fun readCcpaData(): CCPAData {
        val keyValueStorage = ccpaClient.a.keyValueStorage
        val storedCcpaString = keyValueStorage.getString("IABUSPrivacy_String", "")
        // A missing or invalid stored string falls back to the default "1---"
        val ccpaString = if (storedCcpaString.isNullOrBlank()) {
            "1---"
        } else if (!CcpaStringValidator.regex.matches(storedCcpaString)) {
            ccpaClient.b("Stored CCPA String is invalid: $storedCcpaString")
            keyValueStorage.deleteKey("IABUSPrivacy_String")
            "1---"
        } else {
            storedCcpaString
        }
        // The first character becomes a number and the other three go through convert. A non-digit
        // first character makes toInt throw NumberFormatException, which is an
        // IllegalArgumentException and is rethrown as CCPAException.
        if (ccpaString.length != 4) throw CCPAException("Cannot parse the CCPA String: $ccpaString", null)
        return try {
            CCPAData(
                ccpaString[0].toString().toInt(),
                ccpaString[1].convert(),
                ccpaString[2].convert(),
                ccpaString[3].convert()
            )
        } catch (e: IllegalArgumentException) {
            throw CCPAException("Cannot parse the CCPA String: $ccpaString", e)
        }
    }

}
