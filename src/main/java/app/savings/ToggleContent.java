/*
 * Callback that draws SavingsActions.toggleRow with a captured action, a modifier and two
 * booleans, checked then enabled, on the Composer given first.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;

import ui.Modifier;

public final class ToggleContent implements Function2 {
    public final Function0 $action;

    public final Modifier $modifier;

    public final boolean $checked;

    public final boolean $enabled;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerActual = (Composer) composer;
        ((Number) changed).intValue();
        SavingsActions.toggleRow($action, $modifier, $checked, $enabled, (Composer) composerActual, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public ToggleContent(Function0 function0, Modifier modifier, boolean z, boolean z2, int i) {
        $action = function0;
        $modifier = modifier;
        // The constructor order is action, modifier, checked, enabled, and the call uses the same
        // order. The two booleans are easy to swap by mistake, since either order compiles.
        $checked = z;
        $enabled = z2;
    }
}
