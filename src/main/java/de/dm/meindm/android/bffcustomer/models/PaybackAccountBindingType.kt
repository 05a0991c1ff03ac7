/*
 * Possible states of a Payback account binding; @Keep stops code shrinking from removing or
 * renaming these constants, so their names stay stable.
 */
package de.dm.meindm.android.bffcustomer.models

import androidx.annotation.Keep

@Keep
enum class PaybackAccountBindingType {
    BOUND,
    MISSING_3RD_PARTY_EWE,
    EXPIRED_TOKEN,
    NO_ACCOUNT_BINDING,
    NOT_AVAILABLE,
    NOT_AVAILABLE_IN_TENANT
}
