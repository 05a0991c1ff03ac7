package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

/**
 * Restart block that re-runs renderActionItem with the captured modifier, click callback and
 * changed bits.
 */
public final class ModifiedContent implements Function2 {
    public final Function0 $onClick;

    public final Modifier.ModifierCompanion $modifier;

    public final int $$changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // Bit 0 is forced on in the captured flags before updateChangedFlags. Flags come first
        // here and the composer comes last.
        ConsentActionItem.renderActionItem(
                ComposerUtils.updateChangedFlags($$changed | 1), $modifier, $onClick, composerActual);
        return Unit.INSTANCE;
    }

    public ModifiedContent(int i, Modifier.ModifierCompanion modifier, Function0 function0) {
        $modifier = modifier;
        $onClick = function0;
        $$changed = i;
    }
}
