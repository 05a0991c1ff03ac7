/*
 * Captures a modifier and two flags and, when invoked with a ComposeContext, redraws
 * StatusIndicators with them and returns Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CheckedRecomposeBlock implements Function2 {
    public final boolean enabled;
    public final boolean checked;
    public final UiModifier modifier;

    public CheckedRecomposeBlock(UiModifier modifier, boolean checked, boolean enabled, int i) {
        this.modifier = modifier;
        this.checked = checked;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The casts throw ClassCastException unless the first argument is a ComposeContext and the
        // second a Number.
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // The flags passed on come from the constant 1, not from changedArg.
        int changed = ComposerUtils.changedFlags(1);
        boolean checked = this.checked;
        boolean enabled = this.enabled;
        CustomerCodeScreensKt.StatusIndicators(this.modifier, checked, enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
