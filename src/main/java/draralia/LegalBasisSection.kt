/*
 * Builds the consent and legitimate-interest toggle entries for a stack, using flags and texts
 * read from settings.t. The two hidden flags are computed once, at construction, and the label
 * formatter is a standalone helper for mixed-direction text.
 */
package draralia

import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import labels.Labels
import sections.BaseSection
import uimodel.ConsentService
import consent.model.Customization
import consent.model.SwitchSettingsUi

/**
 * Section built from the TCF settings; provides the consent and
 * legitimate-interest toggles of a TCF settings holder.
 */
internal class LegalBasisSection(
    val settings: UsercentricsSettings,
    val tcfData: TCFData,
    val translations: LegalBasisLocalization,
    val customization: Customization,
    val categories: List<UsercentricsCategory>,
    val services: List<ConsentService>,
    val labels: Labels,
    val controllerId: String,
    val adTechProviders: List<AdTechProvider>
) : BaseSection(settings) {
    /**
     * settings.t!! throws when t is null, so this section can only be built when t is present; the
     * consent flag is the negation of z.
     */
    val isConsentHidden = !(settings.t!!.z)
    val isLegitimateHidden = settings.t!!.A

    /**
     * Returns zero, one or two entries: the consent toggle first when stack.j is true, then the
     * legitimate-interest toggle when stack.k is true. Both take their last argument from
     * settings.t (o and p respectively).
     */
    fun buildPurposeEntries(stack: d_2): ArrayList<SwitchSettingsUi> {
        val result = arrayListOf<SwitchSettingsUi>()

        if (stack.j) {
            result.add(
                SwitchSettingsUi(
                    false,
                    stack.e,
                    "consent",
                    settings.t!!.o
                )
            )
        }

        if (stack.k) {
            result.add(
                SwitchSettingsUi(
                    false,
                    stack.f,
                    "legitimateInterest",
                    settings.t!!.p
                )
            )
        }

        return result
    }

    companion object {
        // Label in right-to-left embedding, detail in left-to-right embedding
        fun formatLabel(label: String, detail: String): String {
            // Each embedding is closed by U+202C before the next one opens, so the parenthesised
            // detail keeps left-to-right order even inside right-to-left text.
            return "\u202b$label\u202c \u202a($detail)\u202c"
        }
    }
}
