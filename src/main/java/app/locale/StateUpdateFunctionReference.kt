/*
 * Each call clears the error event in the view model's state and keeps the other fields.
 */
package app.locale

import kotlinx.coroutines.flow.update

public final class StateUpdateFunctionReference(private val receiver: LocaleListViewModel) : () -> Unit {
    public override fun invoke() {
        receiver.stateFlow.update { it.copy(errorEvent = null) }
    }
}
