/*
 * Defines the Italian tenant as a TenantConfig subclass that forwards all constructor arguments,
 * including locale and date pattern, to the base class. Its single prebuilt instance is ITALY in
 * the companion.
 */
package app.tenant2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Locale

class ItalyTenant(
    tenant: String,
    language: String,
    country: String,
    @param:StringRes titleResId: Int,
    @param:StringRes subtitleResId: Int,
    @param:StringRes buttonTextResId: Int,
    @param:StringRes hintResId: Int,
    @param:DrawableRes flagResId: Int,
    registrationLinkSuffix: String,
    formattingLocale: Locale,
    dateFormattingPattern: String
) : TenantConfig(
    tenant, language, country, titleResId, subtitleResId,
    buttonTextResId, hintResId, flagResId, registrationLinkSuffix, formattingLocale,
    dateFormattingPattern
) {
    companion object {
        /**
         * With language "it" and country "IT", getLanguageTag on this instance returns "it-IT".
         */
        val ITALY =
            ItalyTenant(
                tenant = "700",
                language = "it",
                country = "IT",
                titleResId = R.string.intro_screen_title_tenant_IT,
                subtitleResId = R.string.intro_screen_subtitle_tenant_IT,
                buttonTextResId = R.string.intro_screen_button_text_tenant_IT,
                hintResId = R.string.intro_screen_hint_text_tenant_IT,
                flagResId = R.drawable.ic_flag_italy,
                registrationLinkSuffix = "it",
                formattingLocale = Locale.ITALY,
                dateFormattingPattern = "dd/MM/yyyy"
            )
    }
}
