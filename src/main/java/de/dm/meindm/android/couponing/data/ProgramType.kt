/*
 * Lists the coupon program types, each carrying a string value equal to its constant name.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep

@Keep
enum class ProgramType(val value: String) {
    GLUECKSKIND("GLUECKSKIND"),
    MEIN_DM("MEIN_DM"),
    DIALOG("DIALOG"),
    LOKALEKOMMUNIKATION("LOKALEKOMMUNIKATION"),
    PAYBACK("PAYBACK"),
    INVALID("INVALID");

    companion object {
        /**
         * Matches exact, case-sensitive strings only. Any other string yields INVALID, the same as
         * the literal "INVALID" does.
         */
        fun fromValue(value: String) =
            when (value) {
                GLUECKSKIND.value -> GLUECKSKIND
                MEIN_DM.value -> MEIN_DM
                DIALOG.value -> DIALOG
                LOKALEKOMMUNIKATION.value -> LOKALEKOMMUNIKATION
                PAYBACK.value -> PAYBACK
                else -> INVALID
            }
    }
}
