/*
 * Stores the inputs of one FennetecToggle call, so each invoke draws the toggle again from the
 * same values and returns Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Redraws FennetecToggle with the captured checked state, modifier and callback.
 */
public final class RecomposeBlock implements Function2 {
    public final boolean checked;
    public final UiModifier modifier;
    public final Function1 onCheckedChange;
    /**
     * These are the flags from the original call; before changedFlags, 4 becomes 5 and 5 stays 5.
     */
    public final int changed;

    public RecomposeBlock(boolean checked, UiModifier modifier, Function1 onCheckedChange, int changed) {
        this.checked = checked;
        this.modifier = modifier;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both casts throw ClassCastException unless the arguments are a ComposeContext and a
        // Number.
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // The captured flags are OR-ed with 1 before conversion. The result, not changedArg, goes
        // to FennetecToggle.
        int changed = ComposerUtils.changedFlags(this.changed | 1);
        UiModifier modifier = this.modifier;
        Function1 onCheckedChange = this.onCheckedChange;
        FennetecComposablesKt.FennetecToggle(this.checked, modifier, onCheckedChange, composer, changed);
        return Unit.INSTANCE;
    }
}
