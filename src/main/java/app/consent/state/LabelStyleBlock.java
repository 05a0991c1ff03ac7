/*
 * Captures a label string and a style, and on invoke draws QrTokenLabel with them in the supplied
 * ComposeContext, returning Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelStyleBlock implements Function2 {
    public final String label;
    public final UiModifier.ModifierCompanion style;

    public LabelStyleBlock(String label, UiModifier.ModifierCompanion style, int i) {
        this.label = label;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // changedArg only has to be a Number; the flags QrTokenLabel receives always come from
        // changedFlags(1).
        int changed = ComposerUtils.changedFlags(1);
        CustomerCodeScreensKt.QrTokenLabel(this.label, this.style, composer, changed);
        return Unit.INSTANCE;
    }
}
