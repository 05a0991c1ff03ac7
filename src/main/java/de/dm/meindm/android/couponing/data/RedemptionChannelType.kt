/*
 * Maps redemption channel strings to enum constants, each of which carries a string resource for
 * display, and turns any string it does not recognise into INVALID.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep
import androidx.annotation.StringRes
import de.dm.meindm.android.couponing.R

@Keep
enum class RedemptionChannelType(val value: String, @StringRes val stringRes: Int) {
    ONLINE(
        value = "ONLINE",
        stringRes = R.string.filter_redemption_channel_online
    ),
    FILIALE(
        value = "FILIALE",
        stringRes = R.string.filter_redemption_channel_filiale
    ),
    /**
     * ONLINE_UND_FILIALE uses the same string resource as INVALID.
     */
    ONLINE_UND_FILIALE(
        value = "ONLINE_UND_FILIALE",
        stringRes = R.string.filter_required_filters
    ),
    INVALID(
        value = "INVALID",
        stringRes = R.string.filter_required_filters
    );

    companion object ValueParser {

        /**
         * Matching is exact and case-sensitive, so "online" or an empty string returns INVALID.
         */
        fun fromValue(value: String): RedemptionChannelType {
            return when (value) {
                ONLINE.value -> {
                    ONLINE
                }

                FILIALE.value -> {
                    FILIALE
                }

                ONLINE_UND_FILIALE.value -> {
                    ONLINE_UND_FILIALE
                }

                else -> {
                    INVALID
                }
            }
        }
    }
}
