/*
 * Callback that draws a points line through PointsLabel.pointsLine using the captured primary,
 * secondary and hint strings and the captured modifier.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class LabeledContent implements Function2 {
    public final String $hint;

    public final String $primary;

    public final String $secondary;

    public final Modifier $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // pointsLine takes primary, secondary, then hint, while the fields are declared hint
        // first. Pass them by name as here, not in declaration order, or the three Strings end up
        // in the wrong slots.
        PointsLabel.pointsLine($primary, $secondary, $hint, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public LabeledContent(String primary, String secondary, String hint, Modifier modifier, int i) {
        $primary = primary;
        $secondary = secondary;
        $hint = hint;
        $modifier = modifier;
    }
}
