/*
 * Captures a QR code state, a style and flags, and on invoke draws DetailsSection with them in the
 * given ComposeContext, returning Unit.
 */
package app.consent.state;

import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateStyleBlock implements Function2 {
    public final QrCodeState state;
    public final UiModifier.ModifierCompanion style;
    public final int flags;

    public StateStyleBlock(QrCodeState state, UiModifier.ModifierCompanion style, int flags) {
        this.state = state;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // flags is OR-ed with 1 before conversion, so 0 and 1 both become 1, and 2 becomes 3.
        int changed = ComposerUtils.changedFlags(this.flags | 1);
        CustomerCodeScreensKt.DetailsSection(this.state, this.style, composer, changed);
        return Unit.INSTANCE;
    }
}
