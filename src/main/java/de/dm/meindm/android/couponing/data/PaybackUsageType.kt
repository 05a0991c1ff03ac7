/*
 * Pairs each Payback usage kind with an integer code; INVALID holds -1, apart from the positive
 * codes 1 to 3.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep

@Keep
public enum class PaybackUsageType(public val value: Int) {
    ONCE(1),
    MULTIPLE_UNLIMITED(2),
    MULTIPLE_LIMITED(3),
    INVALID(-1);

    public companion object
}
