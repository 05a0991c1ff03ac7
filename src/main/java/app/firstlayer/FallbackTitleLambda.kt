/*
 * Wraps the configured first-layer fallback title in a TitleText.
 */
package app.firstlayer

internal class FallbackTitleLambda(
    private val state: FirstLayerState
) : Function0<TitleText> {
    override fun invoke(): TitleText =
        TitleText(state.layerSettings.firstLayer.fallbackTitle)
}
