/*
 * Wraps the configured first-layer logoUrl in a LogoUrlValue, passing the value through as read.
 */
package app.firstlayer

internal class LogoLambda(
    private val state: FirstLayerState
) : Function0<LogoUrlValue?> {

    override fun invoke(): LogoUrlValue? {
        val floggyPath = state.layerSettings.firstLayer.logoUrl
        return LogoUrlValue(floggyPath)
    }
}
