/*
 * Builds the first layer's logo settings. A supplied override text is preferred; otherwise the
 * configured logo text is used if it is not blank.
 */
package app.firstlayer

import app.consent.tcf.LinkText
import app.consent.tcf.LogoSettings

internal class ComposedLayoutLambda(
    private val layoutOverride: LinkText?,
    private val state: FirstLayerState
) : Function0<LogoSettings?> {

    override fun invoke(): LogoSettings? {
        // Both values are lazy so the config is read only when needed. With an override, the logo
        // text is never computed, and alignment is computed only when a Value is built. For
        // example, no override and blank logo text gives null.
        val logoText = lazy { NonBlankTextLambda(state).invoke() }
        val logoAlignment = lazy { AlignmentLambda(state).invoke() }

        return layoutOverride?.let {
            LogoSettings.Value(
                logoText = layoutOverride,
                alignment = logoAlignment.value,
            )
        } ?: logoText.value?.let {
            LogoSettings.Value(
                logoText = logoText.value!!,
                alignment = logoAlignment.value,
            )
        }
    }

}
