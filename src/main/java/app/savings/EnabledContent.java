/*
 * Callback that draws SummaryHeader.header with the captured int value, enabled flag and modifier,
 * using the Composer passed as its first argument.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class EnabledContent implements Function2 {
    public final boolean $enabled;

    public final int $value;

    public final Modifier $modifier;

    public EnabledContent(int value, boolean z, Modifier modifier, int i) {
        $value = value;
        $enabled = z;
        $modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // header takes the value before the enabled flag, in the same order as the constructor,
        // and its flags are built from the constant 1 on each call.
        SummaryHeader.header($value, $enabled, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
