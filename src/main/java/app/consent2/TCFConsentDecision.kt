/*
 * Mutable consent record for one provider id, whose getDefaultConsent returns the
 * legitimate-interest flag.
 */
package app.consent2

data class TCFConsentDecision(
    @get:JvmName("consentValue") var consent: Boolean?,
    var id: Int,
    var legitimateInterestConsent: Boolean?,
) : ExtendedConsentStatus {

    override fun getConsent(): Boolean? = consent

    override fun getProviderId(): Int = id

    override fun getDefaultConsent(): Boolean? = legitimateInterestConsent
}
