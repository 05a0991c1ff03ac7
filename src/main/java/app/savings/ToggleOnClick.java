/*
 * Click handler that flips the boolean in a MutableState whenever the ready state carries savings
 * details, whatever its errors.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.MutableState;

import state.SummaryState.ReadyState;

public final class ToggleOnClick implements Function0 {

    public final ReadyState $state;

    public final MutableState $checked$delegate;

    public ToggleOnClick(ReadyState readyState, MutableState mutableState) {
        $state = readyState;
        $checked$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if ($state.savingsDetails != null) {
            // This reads and then writes in two steps, so the new value is simply the opposite of
            // what getValue returned.
            $checked$delegate.setValue(!((Boolean) $checked$delegate.getValue()).booleanValue());
        }
        return Unit.INSTANCE;
    }
}
