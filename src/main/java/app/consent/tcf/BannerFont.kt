/*
 * Holds a regular and a bold typeface built from one font family, plus a fixed 16 sp size, with
 * equality, hashing and text over those three fields.
 */
package app.consent.tcf

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat

class BannerFont(
    context: Context,
    fontFamily: Typeface
) {
    val regularFont: Typeface
    val boldFont: Typeface
    val sizeInSp: Float = 16.toFloat()

    init {
        // Both styles come from the same constructor argument, so the regular and bold faces
        // always share one family.
        regularFont = TypefaceCompat.create(context, fontFamily, Typeface.NORMAL)
        boldFont = TypefaceCompat.create(context, fontFamily, Typeface.BOLD)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerFont) return false

        if (regularFont != other.regularFont) return false
        if (boldFont != other.boldFont) return false

        // Float compareTo treats NaN as equal to itself and 0.0 as unequal to -0.0, unlike ==.
        return sizeInSp.compareTo(other.sizeInSp) == 0
    }

    override fun hashCode(): Int {
        var result = regularFont.hashCode()
        result = 31 * result + boldFont.hashCode()
        result = 31 * result + sizeInSp.hashCode()
        return result
    }

    override fun toString(): String =
        "BannerFont(regularFont=$regularFont, boldFont=$boldFont, sizeInSp=$sizeInSp)"
}
