/*
 * Passes the submitted GTIN on, then sets the shared Boolean flag to false, matching
 * GtinDismissHandler.
 */
package app.cart3

import androidx.compose.runtime.MutableState

internal class GtinSubmitHandler(
    private val onGtinSubmitted: (String) -> Unit,
    private val updatingGtin: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(gtin: String) {
        onGtinSubmitted(gtin)
        updatingGtin.value = false
    }
}
