/*
 * Gives each Payback binding state a set of Android resource IDs for title, description, primary
 * and secondary button text, benefit list and drawable, where null means no such element. Entries
 * that leave out a parameter get the constructor defaults: benefits headline, payback_benefits
 * array and pointee drawable, while description and both button texts default to null. Entry names
 * match PaybackAccountBindingType, except that this enum has DEFAULT where that one has
 * NOT_AVAILABLE.
 */
package de.dm.meindm.android.payback

import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import de.dm.meindm.android.R

// @formatter:off
@Keep
enum class PaybackBindingInformation(
    @StringRes val titleText: Int? = R.string.payback_benefits_headline,
    @StringRes val descriptionText: Int? = null,
    @StringRes val buttonText: Int? = null,
    @StringRes val secondaryButtonText: Int? = null,
    @ArrayRes val benefits: Int? = R.array.payback_benefits,
    @DrawableRes val drawable: Int? = R.drawable.hint_view_payback_pointee,
) {
    /**
     * Only entry with no primary button text.
     */
    DEFAULT(
        titleText = R.string.payback_benefits_headline,
        descriptionText = null,
        buttonText = null,
    ),
    NONE(
        titleText = R.string.payback_benefits_headline,
        descriptionText = null,
        buttonText = R.string.payback_account_binding_button_no_binding,
        secondaryButtonText = R.string.payback_account_binding_secondary_button_no_binding,
        benefits = R.array.payback_benefits,
    ),
    MISSING_3RD_PARTY_EWE(
        titleText = R.string.payback_account_binding_title_no_3rd_party_ewe,
        descriptionText = R.string.payback_account_binding_description_no_3rd_party_ewe,
        buttonText = R.string.payback_account_binding_button_no_3rd_party_ewe,
        secondaryButtonText = null,
        benefits = null,
        drawable = null,
    ),
    /**
     * Only entry with a null title, and the only one using the bound benefits array.
     */
    BOUND(
        titleText = null,
        descriptionText = null,
        buttonText = R.string.payback_account_binding_button_bound,
        secondaryButtonText = null,
        benefits = R.array.payback_benefits_bound,
        drawable = null,
    ),
    EXPIRED_TOKEN(
        titleText = R.string.payback_token_expired_headline,
        descriptionText = R.string.payback_token_expired_text,
        buttonText = R.string.payback_token_expired_cta,
        secondaryButtonText = null,
        benefits = null,
        drawable = R.drawable.hint_view_payback_pointee,
    ),
}
// @formatter:on
