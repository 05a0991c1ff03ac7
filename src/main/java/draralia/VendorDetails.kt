/*
 * Collects a TCF vendor's details into titled text sections, one bullet per item with its trimmed
 * name. Titles come from the TCF2Settings returned by settings.t. Where a retention map from
 * vendor.u has an entry for an item's id, that period is appended to the item's bullet.
 */
package draralia

import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod
import labels.Labels
import app.consent.tcf.TcfVendorProps
import consent.model.DataSection
import consent.model.TextValue

class VendorDetails(
    vendorProps: TcfVendorProps,
    val settings: UsercentricsSettings,
    val labels: Labels
) {
    val vendorSettings = d_2(vendorProps, settings.t!!.A)
    val vendor: TCFVendor = vendorProps.vendor

    /**
     * All sections are built eagerly at construction, in declaration order. tcf2Settings is a
     * getter with no backing field, so it can be read here even though it is declared below.
     */
    val purposes = buildSection(tcf2Settings.l, vendor.i, vendor.u?.b)
    val features = buildSection(tcf2Settings.B, vendor.v, null)
    val retention = vendor.u?.a?.let { DataSection(tcf2Settings.C, TextValue("• $it")) }
    val specialFeatures = buildSection(tcf2Settings.k_3, vendor.f, null)
    val dataCategories = buildSection(tcf2Settings.n, vendor.l, vendor.u?.c)
    val legalBasisSection = buildSection(tcf2Settings.j, vendor.b, null)
    val storageSection = buildSection(tcf2Settings.m, vendor.k, null)

    // One bullet per item, with its retention period when known; null when nothing is listed
    fun buildSection(
        title: String,
        items: List<IdAndName>,
        retentionByPurpose: RetentionPeriod?
    ): DataSection? {
        // Example: with a retention map holding only id 1, item 1's bullet ends with " (" plus the
        // C label, ": " and the period, while item 2's bullet shows its name alone.
        val content = items.joinToString("\n") { item ->
            retentionByPurpose?.a?.get(item.a)?.let {
                "• ${item.b.trim()} (${tcf2Settings.C}: $it)"
            } ?: "• ${item.b.trim()}"
        }

        // Every item produces a bullet that starts with "•", so only an empty list can give blank
        // content here.
        if (content.isBlank()) return null

        return DataSection(title, TextValue(content))
    }

    /**
     * Every access goes through settings.t!!, so any read throws if t is null.
     */
    val tcf2Settings: TCF2Settings
        get() = settings.t!!
}
