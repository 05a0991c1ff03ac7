/*
 * Callback that draws SavingsRowKt.SavingsRow for a captured title and modifier, on the Composer
 * given as the first argument.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class TitledContent implements Function2 {
    public final Modifier $modifier;

    public final String $title;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The flags are built from the constant 1 on every call, so each invocation differs only
        // in its Composer.
        SavingsRowKt.SavingsRow($title, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public TitledContent(String title, Modifier modifier, int i) {
        $title = title;
        $modifier = modifier;
    }
}
