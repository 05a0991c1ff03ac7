/*
 * Maps the configured first-layer logo alignment to a LogoAlignment: Right becomes END, Center
 * becomes CENTER and Left becomes START. When no alignment is configured, the result is null.
 */
package app.firstlayer

import app.consent.tcf.LogoAlignment
import config.ConfigLogoAlignment

internal class AlignmentLambda(
    private val state: FirstLayerState
) : Function0<LogoAlignment?> {
    override fun invoke(): LogoAlignment? =
        state.layerSettings.firstLayer.alignment?.let {
            when (it) {
                ConfigLogoAlignment.Right -> LogoAlignment.END
                ConfigLogoAlignment.Center -> LogoAlignment.CENTER
                ConfigLogoAlignment.Left -> LogoAlignment.START
            }
        }
}
