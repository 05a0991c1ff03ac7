package app.consent2

data class TCFUserDecisionOnPurpose(
    val id: Int,
    override val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
) : ConsentStatus, ExtendedConsentStatus {

    override fun getProviderId(): Int = id

    /**
     * The default comes from the legitimate-interest flag; either may be null.
     */
    override fun getDefaultConsent(): Boolean? = legitimateInterestConsent
}
