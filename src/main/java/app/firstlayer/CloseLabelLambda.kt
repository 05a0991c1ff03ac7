/*
 * Picks the close button label from settings, using altCloseLabel when the state's alternateLabels
 * flag is set and closeLabel otherwise.
 */
package app.firstlayer

internal class CloseLabelLambda(
    private val state: FirstLayerState
) : Function0<String> {

    override fun invoke(): String {
        val settings = state.layerSettings.settings
        return if (state.alternateLabels) {
            settings.altCloseLabel
        } else {
            settings.closeLabel
        }
    }
}
