/*
 * Each call clears newLocale in the view model's state and leaves every other field unchanged.
 */
package app.locale

import kotlinx.coroutines.flow.update

public final class LogoutFunctionReference(private val receiver: LocaleListViewModel) : () -> Unit {
    public override fun invoke() {
        receiver.stateFlow.update {
            it.copy(newLocale = null)
        }
    }
}
