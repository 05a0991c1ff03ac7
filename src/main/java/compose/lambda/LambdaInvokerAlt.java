/*
 * Same shape as the login dialog invoker but runs the cancel dialog again, passing back the
 * captured callbacks, modifier and flags with the Composer taken from the first argument; the
 * second argument is ignored.
 */
package compose.lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;
import ui.Modifier;

public final class LambdaInvokerAlt implements Function2 {
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Modifier modifier;
    public final int changed;

    public LambdaInvokerAlt(Function0 onPrimary, Function0 onSecondary, Modifier modifier, int changed) {
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 is forced on before updateChangedFlags, so a captured 0 is sent as 1.
        CancelDialog.ShowCancelDialog(onPrimary, onSecondary, modifier, (Composer) p1, ComposerUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
