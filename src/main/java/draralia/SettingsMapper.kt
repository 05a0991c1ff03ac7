/*
 * Turns TCF data and settings into UI models: stacks tagged with a consent flag, a category block
 * of mapped entries, and a settings object holding per-vendor toggles. The flags are read from
 * settings.t once, at construction, so later changes to t are not seen. The stack list depends
 * only on tcfData and is computed on first use; the two builder methods are independent of it and
 * of each other.
 */
package draralia

import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.b_2
import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import consent.settings.ButtonPosition
import app.consent.tcf.CategoryData
import app.consent.tcf.StackComparator
import consent.model.CategoryBlock
import uimodel.ConsentService
import consent.model.Customization
import consent.model.ServiceDetails
import consent.model.SwitchSettingsUi

/**
 * Maps usercentrics-sdk settings holders into UI models,
 * and builds TCF stacks from TCFData.
 */
internal class SettingsMapper(
    val settings: UsercentricsSettings,
    val tcfData: TCFData,
    val customization: Customization,
    val categories: List<UsercentricsCategory>,
    val services: List<ConsentService>
) {
    /**
     * Both flags dereference settings.t with !!, so construction throws when t is null;
     * isTcfEnabled is the negation of y.
     */
    val isTcfEnabled = !(settings.t!!.y)
    val isLegitimateInterestEnabled = settings.t!!.A

    /**
     * Sorting by StackComparator and filtering over tcfData.b and tcfData.c run only on first
     * access. Example: if a stack's d lists purposes 1 and 2 and only purpose 2 has e == true,
     * hasConsent is true.
     */
    val stacks: List<CategoryData> by lazy {
        tcfData.e.sortedWith(StackComparator()).map { stack ->
            val purposes = tcfData.b.filter { stack.d.contains(it.c) }
            val features = tcfData.c.filter { stack.e.contains(it.c) }
            // A stack counts as consented when any of its purposes or special features is
            val hasConsent = purposes.any { it.e == true } || features.any { it.e == true }

            CategoryData(hasConsent = hasConsent, category = stack)
        }.toList()
    }

    fun buildServices(
        id: String,
        categories: ArrayList<d_2>,
        services: ArrayList<d_2>
    ): CategoryBlock {
        // Categories come before services in the result. Entries whose d is true are dropped. Each
        // kept entry gets a ServiceDetails with empty title and description and it.h as its URL
        // only when settings.t!!.U is true; otherwise it gets null.
        val mappedServices = (categories + services).filterNot { it.d }.map {
            a_2(
                it,
                if (settings.t!!.U) {
                    ServiceDetails(
                        title = "",
                        description = "",
                        additionalInformationUrl = it.h
                    )
                } else null,
                null
            )
        }
        return CategoryBlock(
            id,
            mappedServices,
            null
        )
    }

    fun buildTcfSettings(
        stack: CategoryData,
        categoryIds: List<String>,
        vendors: ArrayList<d_2>
    ): d_2 {
        // Keeps only vendors whose d is true and whose b appears in categoryIds, so an empty
        // categoryIds gives no toggles. Each toggle is never required and is switched on according
        // to vendor.e.
        val filtered = vendors.filter { it.d && categoryIds.contains(it.b) }
        val vendorSettings = filtered.map { vendor ->
            b_2(
                vendor.a,
                SwitchSettingsUi(
                    isRequired = false,
                    isSwitchedOn = vendor.e
                )
            )
        }
        // Uses the isTcfEnabled value captured at construction, not a fresh read of settings.t.
        return d_2(
            stack,
            isTcfEnabled,
            vendorSettings
        )
    }

    companion object {
        val defaultPosition = ButtonPosition.LEFT
    }
}
