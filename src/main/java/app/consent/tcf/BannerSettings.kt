/*
 * Wraps optional general style settings, with equality, hashing and text built on that single
 * field; the other layer settings always print as null.
 */
package app.consent.tcf

class BannerSettings(
    val generalStyleSettings: GeneralStyleSettings? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerSettings) return false

        // Only this field decides equality, matching a hash that is its hash times 31 cubed, or 0
        // when null.
        return generalStyleSettings == other.generalStyleSettings
    }

    // The three always-null settings add nothing to the hash
    override fun hashCode(): Int = (generalStyleSettings?.hashCode() ?: 0) * 29791

    override fun toString(): String =
        "BannerSettings(generalStyleSettings=$generalStyleSettings, firstLayerStyleSettings=null, secondLayerStyleSettings=null, variantName=null)"
}
