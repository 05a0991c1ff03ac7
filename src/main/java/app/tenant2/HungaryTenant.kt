/*
 * Defines the Hungarian tenant as a TenantConfig subclass whose constructor hands every argument,
 * including locale and date pattern, straight to the base class. The one ready-made instance lives
 * in the companion as HUNGARY.
 */
package app.tenant2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Locale

class HungaryTenant(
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
         * With language "hu" and country "HU", getLanguageTag on this instance returns "hu-HU".
         */
        val HUNGARY =
            HungaryTenant(
                tenant = "870",
                language = "hu",
                country = "HU",
                titleResId = R.string.intro_screen_title_tenant_HU,
                subtitleResId = R.string.intro_screen_subtitle_tenant_HU,
                buttonTextResId = R.string.intro_screen_button_text_tenant_HU,
                hintResId = R.string.intro_screen_hint_text_tenant_HU,
                flagResId = R.drawable.ic_flag_hungary,
                registrationLinkSuffix = "hu",
                formattingLocale = Locale.forLanguageTag("hu"),
                dateFormattingPattern = "yyyy.MM.dd"
            )
    }
}
