/*
 * Forwards the GTIN to the callback first, then sets the shared Boolean flag to false.
 */
package app.cart3

import androidx.compose.runtime.MutableState

internal class GtinDismissHandler(
    private val onGtinSubmitted: (String) -> Unit,
    private val updatingGtin: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(gtin: String) {
        onGtinSubmitted(gtin)
        updatingGtin.value = false
    }
}
