/*
 * Callback that draws SavingsSections.LabelValueColumn from a captured tag and text string and the
 * modifier companion, on the Composer passed as the first argument.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class TaggedContent implements Function2 {

    public final String $tag;

    public final String $text;

    public final Modifier.ModifierCompanion $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The tag goes before the text. Both are plain Strings, so a swapped order would still
        // compile but show them the wrong way round.
        SavingsSections.LabelValueColumn($tag, $text, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public TaggedContent(String tag, String text, Modifier.ModifierCompanion modifier, int i) {
        $tag = tag;
        $text = text;
        $modifier = modifier;
    }
}
