/*
 * Defines the two coupon list tabs and their titles; the overview fragment selects a tab by the
 * mode's ordinal, so entry order matters.
 */
package de.dm.meindm.android.couponing.ui.list

import androidx.annotation.Keep
import androidx.annotation.StringRes
import de.dm.meindm.android.couponing.R

@Keep
enum class CouponListMode(@StringRes val titleStringResourceId: Int) {
    NOT_ACTIVATED(R.string.coupon_list_mode_not_activated_tab_name),
    ACTIVATED(R.string.coupon_list_mode_activated_tab_name)
}
