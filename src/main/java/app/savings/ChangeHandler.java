/*
 * Two-argument callback that re-renders the summary panel. It casts its first argument to a
 * Composer and calls SummarySheetScreen.summaryPanel with the ready state, change handler and
 * modifier captured at construction.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import state.SummaryState.ReadyState;

import ui.Modifier;

public final class ChangeHandler implements Function2 {
    public final ReadyState $state;
    public final Function1 $onChange;
    public final Modifier.ModifierCompanion $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The flags passed on are built from the constant 1 on every call, whatever second
        // argument invoke received.
        SummarySheetScreen.summaryPanel($state, $onChange, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public ChangeHandler(ReadyState readyState, Function1 function1, Modifier.ModifierCompanion modifier, int i) {
        $state = readyState;
        $onChange = function1;
        $modifier = modifier;
    }
}
