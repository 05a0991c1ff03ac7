/*
 * Lists the Payback account binding states, kept from R8 stripping by @Keep.
 */
package de.dm.meindm.android.payback

import androidx.annotation.Keep

@Keep
enum class PaybackAccountBindingType {
    BOUND,
    MISSING_3RD_PARTY_EWE,
    EXPIRED_TOKEN,
    NONE,
    NOT_AVAILABLE,
    ;
}
