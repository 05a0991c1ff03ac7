/*
 * Adapts a MutableState<String> into a (String) -> Unit callback that overwrites the state with
 * each new string.
 */
package gtin

import androidx.compose.runtime.MutableState

class TextStateSetter(val state: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        state.value = value
    }

}
