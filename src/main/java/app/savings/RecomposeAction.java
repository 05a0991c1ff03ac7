/*
 * Two-argument callback whose behaviour depends on which constructor built it. Built with a
 * Modifier, it restarts LoadingSpinner.showSpinner. Built with a DataSource, it treats its first
 * argument as a Float and stores it.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerUtils;
import runtime.DataSource;

import ui.Modifier;

public final class RecomposeAction implements Function2 {
    /**
     * Holds either the Modifier or the DataSource, depending on the id field, and invoke casts it
     * back to match.
     */
    public final Object $$this$Box;
    /**
     * Set to 0 by the Modifier constructor and to 1 by the DataSource constructor; any value other
     * than 0 takes the default branch.
     */
    public final int $r8$classId;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // 0 restarts the spinner composable, any other id forwards a float to the captured state
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                LoadingSpinner.showSpinner((Modifier) this.$$this$Box, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Unboxing throws if the first argument is null or not a Float, and the second
                // argument is not read on this branch.
                float floatValue = (Float) obj;
                ((DataSource) this.$$this$Box).setFloatValue(floatValue);
                return Unit.INSTANCE;
        }
    }

    public RecomposeAction(DataSource dataSource) {
        this.$r8$classId = 1;
        this.$$this$Box = dataSource;
    }

    public RecomposeAction(Modifier modifier, int i) {
        this.$r8$classId = 0;
        this.$$this$Box = modifier;
    }
}
