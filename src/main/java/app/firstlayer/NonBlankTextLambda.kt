/*
 * Turns the configured logo text into a LinkText.Value. The result is null when the text is null,
 * empty or only whitespace, such as "  ".
 */
package app.firstlayer

import app.consent.tcf.LinkText

internal class NonBlankTextLambda(
    private val state: FirstLayerState
) : Function0<LinkText.Value?> {
    override fun invoke(): LinkText.Value? =
        state.layerSettings.firstLayer.logoText
            .takeIf { !it.isNullOrBlank() }
            ?.let { LinkText.Value(it) }
}
