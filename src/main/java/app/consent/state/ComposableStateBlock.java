/*
 * Holds every input of CustomerCodeContent: a QR code state, a modifier, three callbacks, colors
 * and two int flag words. On invoke it calls CustomerCodeContent with them inside the given
 * ComposeContext and returns Unit.
 */
package app.consent.state;

import app.ui.content.ContentLambda;
import app.ui.modifier.UiModifier;
import app.ui.runtime.ComposeContext;
import app.ui.runtime.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableStateBlock implements Function2 {
    public final QrCodeState state;
    public final UiModifier modifier;
    public final Function1 onValueChange;
    public final Function0 onAction;
    public final Function1 onSelect;
    public final ContentLambda colors;
    public final int mask;
    public final int flags;

    public ComposableStateBlock(QrCodeState state, UiModifier modifier, Function1 onValueChange, Function0 onAction, Function1 onSelect, ContentLambda colors, int mask, int flags) {
        this.state = state;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.colors = colors;
        this.mask = mask;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        ((Number) changedArg).intValue();
        // Only mask goes through changedFlags, after 1 is OR-ed in (mask 4 gives 5). flags reaches
        // CustomerCodeContent unchanged as its last argument.
        int changed = ComposerUtils.changedFlags(this.mask | 1);
        ContentLambda colors = this.colors;
        int flags = this.flags;
        // The order is the five captured inputs, then colors, then composer, the converted value
        // and the raw flags.
        CustomerCodeScreensKt.CustomerCodeContent(this.state, this.modifier, this.onValueChange, this.onAction, this.onSelect, colors, composer, changed, flags);
        return Unit.INSTANCE;
    }
}
