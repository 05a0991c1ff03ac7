/*
 * Pairs a TCF special feature with its checked consent state.
 */
package app.consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature

data class SpecialFeatureProps(val checked: Boolean, val specialFeature: TCFSpecialFeature)
