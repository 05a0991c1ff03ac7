/*
 * Callback that draws RetryScreen.RetryContent with the captured modifier and action, using the
 * Composer it receives as its first argument.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class ClickContent implements Function2 {
    public final Function0 $action;

    public final Modifier $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The argument order here is flags, modifier, action, composer, which differs from the
        // constructor's order, so keep it matching RetryContent's parameters.
        RetryScreen.RetryContent(ComposerUtils.updateChangedFlags(1), $modifier, $action, composerActual);
        return Unit.INSTANCE;
    }

    public ClickContent(int i, Modifier modifier, Function0 function0) {
        $action = function0;
        $modifier = modifier;
    }
}
