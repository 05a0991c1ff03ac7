/*
 * Wraps the configured first-layer title in a TitleText, or returns null when no title is set.
 */
package app.firstlayer

internal class HeaderTitleLambda(
    private val state: FirstLayerState
) : Function0<TitleText?> {
    override fun invoke(): TitleText? {
        val hasTitle = state.layerSettings.firstLayer.title
        return hasTitle?.let { TitleText(hasTitle) }
    }
}
