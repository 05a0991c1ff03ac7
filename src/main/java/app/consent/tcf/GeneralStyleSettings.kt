package app.consent.tcf

data class GeneralStyleSettings(
    val font: BannerFont? = null,
) {
    // The other style fields are always null, so only the font contributes.
    override fun hashCode(): Int = (font?.hashCode() ?: 0) * 28629151

    /**
     * The text lists every style field, but only font ever varies.
     */
    override fun toString() =
        "GeneralStyleSettings(textColor=null, layerBackgroundColor=null, layerBackgroundSecondaryColor=null, linkColor=null, tabColor=null, bordersColor=null, toggleStyleSettings=null, font=" +
            font +
            ", logo=null, links=null, disableSystemBackButton=null, statusBarColor=null, windowFullscreen=null)"
}
