/*
 * Captures an index and a style, and on invoke draws CustomerCodeIcon with them in the given
 * ComposeContext, returning Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedStyleBlock implements Function2 {
    public final int index;
    public final UiModifier.ModifierCompanion style;

    public IndexedStyleBlock(int index, UiModifier.ModifierCompanion style, int i) {
        this.index = index;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // If the first argument is not a ComposeContext, this cast throws ClassCastException.
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // The flags handed to CustomerCodeIcon come from changedFlags(1), not from changedArg.
        int changed = ComposerUtils.changedFlags(1);
        CustomerCodeScreensKt.CustomerCodeIcon(this.index, this.style, composer, changed);
        return Unit.INSTANCE;
    }
}
