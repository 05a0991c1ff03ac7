/*
 * Describes the variants of an empty coupon list screen, each a title, description, image and
 * optional button label. Only MISSING_PAYBACK overrides every property, adding a button label and
 * its own image. NO_COUPONS keeps the default image. NO_ACTIVATED and ALL_ACTIVATED set only a
 * title and take the default description, skeleton image and null button.
 */
package de.dm.meindm.android.couponing.ui.list

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import de.dm.meindm.android.couponing.R

@Keep
enum class EmptyCouponScreenState(
    @StringRes val titleStringRes: Int,
    @StringRes val descriptionStringRes: Int = R.string.coupon_screen_list_empty_default_description,
    @DrawableRes val imageRes: Int = R.drawable.ic_fat_dm_coupon_skeletton,
    @StringRes val primaryButtonStringRes: Int? = null
) {
    MISSING_PAYBACK(
        titleStringRes = R.string.coupon_screen_list_empty_title,
        descriptionStringRes = R.string.coupon_screen_list_not_activated_description,
        imageRes = R.drawable.ic_payback,
        primaryButtonStringRes = R.string.payback_button_default_label
    ),
    NO_COUPONS(
        titleStringRes = R.string.coupon_screen_list_empty_title,
        descriptionStringRes = R.string.coupon_screen_list_no_coupons_description
    ),
    NO_ACTIVATED(R.string.coupon_screen_list_no_activated_description),
    ALL_ACTIVATED(R.string.coupon_screen_list_all_activated_description)
}
