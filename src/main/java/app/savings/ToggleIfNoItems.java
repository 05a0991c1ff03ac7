/*
 * Click handler that flips the boolean in a MutableState when the ready state has no errors,
 * without looking at the savings details.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.MutableState;

import state.SummaryState.ReadyState;

public final class ToggleIfNoItems implements Function0 {

    public final ReadyState $state;

    public final MutableState $checked$delegate;

    public ToggleIfNoItems(ReadyState readyState, MutableState mutableState) {
        $state = readyState;
        $checked$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if ($state.errors == null || $state.errors.isEmpty()) {
            // The stored value must be a non-null Boolean, or unboxing throws. For example, with
            // errors null and the value true, the value is false after the call.
            $checked$delegate.setValue(!((Boolean) $checked$delegate.getValue()).booleanValue());
        }
        return Unit.INSTANCE;
    }
}
