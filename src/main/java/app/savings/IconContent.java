/*
 * Callback that renders ResultDetailsSection.resultDetails for a captured label string and
 * ResultDetails, with the captured modifier, on the Composer it is invoked with.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.ResultDetails;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class IconContent implements Function2 {
    public final String $label;

    public final ResultDetails $icon;

    public final Modifier $modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        // The flags passed on always come from updateChangedFlags(1), whatever second argument
        // invoke received, so repeated calls differ only in the Composer.
        ResultDetailsSection.resultDetails($label, $icon, $modifier, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public IconContent(String str, ResultDetails resultDetails, Modifier modifier, int i) {
        $label = str;
        $icon = resultDetails;
        $modifier = modifier;
    }
}
