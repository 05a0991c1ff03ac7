/*
 * Lists the Payback incentive kinds decoded from the numeric codes 1 to 6. Each kind can give a
 * string resource id and a short display suffix.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep
import de.dm.meindm.android.R

@Keep
enum class PaybackIncentiveType {
    FIXED_VALUE_AS_EXTRA_AMOUNT_IN_LOYALTY_CURRENCY,
    MULTIPLIER_OF_BASE_AMOUNT_IN_LOYALTY_CURRENCY,
    DISCOUNT_IN_LOYALTY_CURRENCY,
    DIRECT_PERCENTAGE_DISCOUNT,
    DIRECT_VALUE_DISCOUNT,
    DIRECT_ITEM_DISCOUNT,
    /**
     * Result of fromCode for any code outside 1 to 6.
     */
    INVALID;

    /**
     * DISCOUNT_IN_LOYALTY_CURRENCY and INVALID both fall through to R.string.empty.
     */
    fun getStringResourceId(): Int =
        when (this) {
            FIXED_VALUE_AS_EXTRA_AMOUNT_IN_LOYALTY_CURRENCY -> R.string.fixed_value_as_extra_amount_in_loyalty_currency
            MULTIPLIER_OF_BASE_AMOUNT_IN_LOYALTY_CURRENCY -> R.string.multiplier_of_base_amount_in_loyalty_currency
            DIRECT_PERCENTAGE_DISCOUNT -> R.string.direct_percentage_discount
            DIRECT_VALUE_DISCOUNT -> R.string.direct_value_discount
            DIRECT_ITEM_DISCOUNT -> R.string.direct_item_discount
            else -> R.string.empty
        }

    /**
     * Overridden to give display text, so string templates print this text rather than the
     * constant name; name still returns the constant name. DISCOUNT_IN_LOYALTY_CURRENCY and
     * INVALID give an empty string.
     */
    override fun toString() =
        when (this) {
            FIXED_VALUE_AS_EXTRA_AMOUNT_IN_LOYALTY_CURRENCY -> " EXTRA °P"
            MULTIPLIER_OF_BASE_AMOUNT_IN_LOYALTY_CURRENCY -> "FACH °P"
            DIRECT_PERCENTAGE_DISCOUNT,
            DIRECT_VALUE_DISCOUNT,
            -> " + °P"
            DIRECT_ITEM_DISCOUNT -> "GRATIS"
            else -> ""
        }

    companion object {
        /**
         * Example: fromCode(4) gives DIRECT_PERCENTAGE_DISCOUNT, and 0, negative numbers or 7 and
         * above give INVALID.
         */
        fun fromCode(code: Int) =
            when (code) {
                1 -> FIXED_VALUE_AS_EXTRA_AMOUNT_IN_LOYALTY_CURRENCY
                2 -> MULTIPLIER_OF_BASE_AMOUNT_IN_LOYALTY_CURRENCY
                3 -> DISCOUNT_IN_LOYALTY_CURRENCY
                4 -> DIRECT_PERCENTAGE_DISCOUNT
                5 -> DIRECT_VALUE_DISCOUNT
                6 -> DIRECT_ITEM_DISCOUNT
                else -> INVALID
            }
    }
}
