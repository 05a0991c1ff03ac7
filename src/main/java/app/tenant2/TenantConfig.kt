/*
 * Holds the per-country values that the tenant subclasses pass in. When a subclass omits them, the
 * locale falls back to Locale.GERMANY and the date pattern to dd.MM.yyyy.
 */
package app.tenant2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Locale

abstract class TenantConfig(
    val tenant: String,
    val language: String,
    val country: String,
    @param:StringRes val titleResId: Int,
    @param:StringRes val subtitleResId: Int,
    @param:StringRes val buttonTextResId: Int,
    @param:StringRes val hintResId: Int,
    @param:DrawableRes val flagResId: Int,
    val registrationLinkSuffix: String,
    val formattingLocale: Locale = Locale.GERMANY,
    val dateFormattingPattern: String = "dd.MM.yyyy"
) {
    /**
     * Joins language and country with a hyphen without checking either part, so an empty country
     * leaves a trailing hyphen.
     */
    fun getLanguageTag(): String {
        return "$language-$country"
    }
}
