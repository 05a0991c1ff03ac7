/*
 * Click handler that flips the boolean held in a MutableState, but only when the ready state has
 * savings details and no errors.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.MutableState;

import state.SummaryState.ReadyState;

public final class ToggleIfEmpty implements Function0 {
    public final ReadyState $state;

    public final MutableState $checked$delegate;

    public ToggleIfEmpty(ReadyState readyState, MutableState mutableState) {
        $state = readyState;
        $checked$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Null errors count as no errors. For example, with details present and errors empty,
        // false flips to true, while any error or missing details leaves the state untouched.
        if ($state.savingsDetails != null && ($state.errors == null || $state.errors.isEmpty())) {
            $checked$delegate.setValue(!((Boolean) $checked$delegate.getValue()).booleanValue());
        }
        return Unit.INSTANCE;
    }
}
