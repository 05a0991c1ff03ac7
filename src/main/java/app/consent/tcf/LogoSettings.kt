/*
 * Models logo configuration as three cases: no logo, an extended form, or an image with optional
 * alignment.
 */
package app.consent.tcf

sealed class LogoSettings {
    class ExtendedLogoSettings : LogoSettings() {
        /**
         * Every ExtendedLogoSettings instance equals every other one, and hashCode stays
         * consistent with that by using the class hash.
         */
        override fun equals(other: Any?) = other is ExtendedLogoSettings

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        override fun toString() = "ExtendedLogoSettings(image=null)"
    }

    object NoLogoSettings : LogoSettings()

    data class LogoSettingsValue(
        val image: LinkText,
        val alignment: LoginState?,
    ) : LogoSettings() {
        // The height is always null, so it only adds the trailing factor.
        override fun hashCode(): Int = (image.hashCode() * 31 + (alignment?.hashCode() ?: 0)) * 31

        override fun toString() = "LogoSettings(image=$image, alignment=$alignment, heightInDp=null)"
    }
}
