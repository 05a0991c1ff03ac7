package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

/**
 * Restart block that re-runs TotalPriceRow with two captured strings, a modifier and the caller's
 * changed bits.
 */
public final class PairContent implements Function2 {
    public final String $secondary;

    public final String $primary;

    public final Modifier $modifier;

    public final int $$changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // Both strings share a type, so argument order alone decides which is primary. Bit 0 of
        // the captured flags is forced on.
        TotalPriceSection.TotalPriceRow($primary, $secondary, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }

    public PairContent(String primary, String secondary, Modifier modifier, int i) {
        $primary = primary;
        $secondary = secondary;
        $modifier = modifier;
        $$changed = i;
    }
}
