/*
 * Returns the first-layer header text only when a title is configured; with no title it returns
 * null whatever headerText holds.
 */
package app.firstlayer

internal class HeaderTextLambda(
    private val state: FirstLayerState
) : Function0<String?> {
    override fun invoke(): String? {
        val hasTitle = state.title != null
        return if (!hasTitle) null
        else state.layerSettings.firstLayer.headerText
    }
}
