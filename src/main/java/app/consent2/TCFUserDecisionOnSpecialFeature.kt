/*
 * Mutable decision on one special feature, holding only consent and no legitimate-interest flag.
 */
package app.consent2

data class TCFUserDecisionOnSpecialFeature(var id: Int, @get:JvmName("consentValue") var consent: Boolean?) : ConsentStatus {

    override fun getConsent(): Boolean? = consent

    override fun getProviderId(): Int = id
}
