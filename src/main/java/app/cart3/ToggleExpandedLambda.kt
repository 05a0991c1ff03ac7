/*
 * A click handler that flips expandedState and then sets d to true on the constraint set.
 */
package app.cart3

import androidx.compose.runtime.MutableState

class ToggleExpandedLambda(private val expandedState: MutableState<Boolean>, private val constraints: M1.n_2) : Function0<Unit> {
    override fun invoke() {
        expandedState.value = !expandedState.value
        constraints.d = true
    }
}
