/*
 * Callback that draws one row through SavingsSections.LabelValueRow, passing the captured key and
 * text strings in that order together with the captured modifier companion.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class KeyedContent implements Function2 {
    public final String $key;

    public final String $text;

    public final Modifier.ModifierCompanion $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // Each invocation repeats the same call with the same fixed strings; only the Composer
        // argument varies, and the flags always come from updateChangedFlags(1).
        SavingsSections.LabelValueRow($key, $text, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public KeyedContent(String key, String text, Modifier.ModifierCompanion modifier, int i) {
        $key = key;
        $text = text;
        $modifier = modifier;
    }
}
