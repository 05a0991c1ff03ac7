package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

/**
 * Restart block that re-runs ValueLine with the captured name, value and companion modifier.
 */
public final class NamedContent implements Function2 {
    public final String $value;

    public final Modifier.ModifierCompanion $modifier;

    public final String $name;

    /**
     * The name comes first, then the value, matching the ValueLine call. Both are Strings, so
     * order alone keeps them apart.
     */
    public NamedContent(String name, String str, Modifier.ModifierCompanion modifier, int i) {
        $name = name;
        $value = str;
        $modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        SavingsSections.ValueLine($name, $value, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
