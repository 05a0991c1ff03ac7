/*
 * Captures an index and a modifier and redraws ClearableIcon with them, using flags derived from
 * 1, then returns Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedRecomposeBlock implements Function2 {
    public final int index;
    public final UiModifier modifier;

    public IndexedRecomposeBlock(int index, int i, UiModifier modifier) {
        this.index = index;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        int changed = ComposerUtils.changedFlags(1);
        // ClearableIcon takes index, flags, modifier and composer in that order, which differs
        // from the field order.
        CustomerCodeScreensKt.ClearableIcon(this.index, changed, this.modifier, composer);
        return Unit.INSTANCE;
    }
}
