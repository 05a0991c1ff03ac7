/*
 * Pairs each content container with the content id sent to the React Native side and a string
 * resource for its title. It can wrap that id into a JSON launch parameter and map an id back to
 * its entry.
 */
package de.dm.meindm.android.reactnative.content

import androidx.annotation.StringRes
import de.dm.meindm.android.R

enum class ContentContainerType(val type: String, @StringRes val titleRes: Int) {
    LEGAL_NOTICE("v3_5_0_legalNotice_container", R.string.settings_app_button_legal_notice),
    PRIVACY("v3_5_0_privacyPolicy_container", R.string.settings_app_button_privacy_text),
    DATA_USAGE("v3_5_0_dataUsage_container", R.string.settings_app_button_data_usage),
    TERMS_OF_USE("v3_5_0_termsOfUse_container", R.string.settings_app_button_terms),
    TERMS_AND_CONDITIONS("v3_5_0_termsAndConditions_container", R.string.settings_app_button_terms_and_conditions),
    DISPOSAL_OF_OLD_EQUIPMENT("v3_5_0_disposalOldDevices_container", R.string.settings_app_button_disposal_of_old_equipment),
    /**
     * Unlike the other ids, this one has no version prefix or container suffix.
     */
    ACCESSIBILITY_LINK("accessibility", R.string.settings_app_button_accessibility),
    PAYBACK("v3_5_0_paybackPoints_container", R.string.my_dm_button_payback),
    CANCEL_ORDER("v3_5_0_CancelOrder_container", R.string.empty);

    /**
     * Builds the JSON by string interpolation without escaping; for example, PRIVACY gives
     * {"contentID":"v3_5_0_privacyPolicy_container"}.
     */
    fun getLaunchParameter(): String {
        return "{\"contentID\":\"$type\"}"
    }

    companion object {
        /** The type whose content id is [id], or null for an unknown id. */
        fun getTypeForId(id: String): ContentContainerType? = entries.firstOrNull { it.type == id }
    }
}
