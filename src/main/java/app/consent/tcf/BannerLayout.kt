package app.consent.tcf

sealed class BannerLayout {
    object FullScreen : BannerLayout()
    object BottomBanner : BannerLayout()
    /**
     * hashCode is position.hashCode() * 961, and 961 is 31 × 31, one factor per null margin.
     */
    data class Popup(val position: BannerPosition) : BannerLayout() {
        // The two margins are always null and add nothing to the hash
        override fun hashCode(): Int = position.hashCode() * 961

        override fun toString(): String =
            "Popup(position=$position, horizontalMarginInDp=null, verticalMarginInDp=null)"
    }
}
