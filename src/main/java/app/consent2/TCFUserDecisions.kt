/*
 * Groups decisions by kind; the three TCF lists may be null, but adTechProviders may not.
 */
package app.consent2

data class TCFUserDecisions(
    val purposes: List<TCFUserDecisionOnPurpose>?,
    val specialFeatures: List<TCFUserDecisionOnSpecialFeature>?,
    val vendors: List<TCFUserDecisionOnVendor>?,
    val adTechProviders: List<AdTechDecision>,
)
