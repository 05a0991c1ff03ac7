/*
 * Callback that draws SavingsActions.actionRow with a captured action, two strings, a modifier
 * companion and an enabled flag, on the Composer passed as the first argument.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class TripleContent implements Function2 {
    public final Function0 $action;

    public final String $first;

    public final String $second;

    public final Modifier.ModifierCompanion $modifier;

    public final boolean $enabled;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The call order is action, first string, second string, modifier, enabled, as in the
        // constructor. The two strings share a type, so swapping them would compile but change the
        // row.
        SavingsActions.actionRow($action, $first, $second, $modifier, $enabled, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public TripleContent(Function0 function0, String str, String str2, Modifier.ModifierCompanion modifier, boolean z, int i) {
        $action = function0;
        $first = str;
        $second = str2;
        $modifier = modifier;
        $enabled = z;
    }
}
