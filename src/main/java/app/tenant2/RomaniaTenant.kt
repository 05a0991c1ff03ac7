/*
 * Defines the Romanian tenant as a TenantConfig subclass whose single prebuilt instance is ROMANIA
 * in the companion. Its constructor takes no date pattern, so the base default applies.
 */
package app.tenant2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Locale

class RomaniaTenant(
    tenant: String,
    language: String,
    country: String,
    @param:StringRes titleResId: Int,
    @param:StringRes subtitleResId: Int,
    @param:StringRes buttonTextResId: Int,
    @param:StringRes hintResId: Int,
    @param:DrawableRes flagResId: Int,
    registrationLinkSuffix: String,
    formattingLocale: Locale
) : TenantConfig(
    tenant, language, country, titleResId, subtitleResId,
    buttonTextResId, hintResId, flagResId, registrationLinkSuffix, formattingLocale
) {
    companion object {
        /**
         * Since no pattern is passed, dates for this tenant use dd.MM.yyyy; getLanguageTag returns
         * "ro-RO".
         */
        val ROMANIA =
            RomaniaTenant(
                tenant = "370",
                language = "ro",
                country = "RO",
                titleResId = R.string.intro_screen_title_tenant_RO,
                subtitleResId = R.string.intro_screen_subtitle_tenant_RO,
                buttonTextResId = R.string.intro_screen_button_text_tenant_RO,
                hintResId = R.string.intro_screen_hint_text_tenant_RO,
                flagResId = R.drawable.ic_flag_romania,
                registrationLinkSuffix = "ro",
                formattingLocale = Locale.forLanguageTag("ro")
            )
    }
}
