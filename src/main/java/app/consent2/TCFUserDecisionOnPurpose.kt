/*
 * Immutable decision on one purpose; the consent getter is renamed consentValue so the getConsent
 * override has no JVM signature clash.
 */
package app.consent2

data class TCFUserDecisionOnPurpose(
    val id: Int,
    @get:JvmName("consentValue") val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
) : ConsentStatus, ExtendedConsentStatus {

    override fun getConsent(): Boolean? = consent

    override fun getProviderId(): Int = id

    override fun getDefaultConsent(): Boolean? = legitimateInterestConsent
}
