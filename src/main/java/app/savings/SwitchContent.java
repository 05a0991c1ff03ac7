/*
 * Callback that draws UiStateLayoutKt.UiStateLayout for a captured ReadyState, change handler and
 * modifier. It passes the creator's changed bits with bit 0 set.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import state.SummaryState.ReadyState;

import ui.Modifier;

public final class SwitchContent implements Function2 {

    public final ReadyState $state;
    public final Function1 $onChange;
    public final Modifier $modifier;
    public final int $$changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // Unlike ChangeHandler, which captures the same state and handler, this keeps $$changed: a
        // stored 0 gives updateChangedFlags(1), and a stored 4 gives updateChangedFlags(5).
        UiStateLayoutKt.UiStateLayout($state, $onChange, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }

    public SwitchContent(ReadyState readyState, Function1 function1, Modifier modifier, int i) {
        $state = readyState;
        $onChange = function1;
        $modifier = modifier;
        $$changed = i;
    }
}
