package app.consent2

/**
 * Holds only explicit consent, with no legitimate-interest value or default.
 */
data class TCFUserDecisionOnSpecialFeature(var id: Int, override var consent: Boolean?) : ConsentStatus {

    override fun getProviderId(): Int = id
}
