/*
 * Captures the PayButton inputs (a style, click and change callbacks, an enabled flag and
 * recompose flags) and replays them into PayButton on each invoke, returning Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClickableRecomposeBlock implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onChange;
    public final UiModifier.ModifierCompanion style;
    public final int flags;

    public ClickableRecomposeBlock(int flags, UiModifier.ModifierCompanion style, Function0 onClick, Function1 onChange, boolean enabled) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.onChange = onChange;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // The captured flags are OR-ed with 1 before conversion; for example, flags 6 becomes 7
        // and 7 stays 7.
        int changed = ComposerUtils.changedFlags(this.flags | 1);
        Function1 onChange = this.onChange;
        UiModifier.ModifierCompanion style = this.style;
        boolean enabled = this.enabled;
        // The argument order differs from the field order: changed comes first, and composer sits
        // between onChange and enabled.
        CustomerCodeScreensKt.PayButton(changed, style, this.onClick, onChange, composer, enabled);
        return Unit.INSTANCE;
    }
}
