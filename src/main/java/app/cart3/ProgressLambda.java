/*
 * Replays CheckoutButton.render with three stored floats, a retry callback, an enabled flag and a
 * modifier companion. Flags are always derived from the constant 7; the constructor's changed
 * argument is not kept. Each invoke forwards the stored values in constructor order, followed by
 * the composer and the flags.
 */
package app.cart3;

import composition.ComposerUtils;
import composition.UiComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.UiModifier;

public final class ProgressLambda implements Function2 {
    public final float fraction;
    public final float heightPx;
    public final float paddingHorizontal;
    public final Function0 onRetry;
    public final boolean enabled;
    /**
     * Holds a UiModifier.ModifierCompanion despite its name, and is passed in the sixth argument
     * position.
     */
    public final UiModifier.ModifierCompanion colors;

    public ProgressLambda(float fraction, float heightPx, float paddingHorizontal, Function0 onRetry, boolean enabled, UiModifier.ModifierCompanion colors, int changed) {
        this.fraction = fraction;
        this.heightPx = heightPx;
        this.paddingHorizontal = paddingHorizontal;
        this.onRetry = onRetry;
        this.enabled = enabled;
        this.colors = colors;

    }

    /**
     * changedArg is cast to Integer, not Number, so any other Number subtype passed here throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Integer) changedArg).intValue();
        // The fixed 7 replaces any flags from the original call.
        int updatedChanged = ComposerUtils.updateChangedFlags(7);
        float heightPx = this.heightPx;
        float paddingHorizontal = this.paddingHorizontal;
        Function0 onRetry = this.onRetry;
        boolean enabled = this.enabled;
        UiModifier.ModifierCompanion colors = this.colors;
        // fraction is read straight from the field, and the other values come from locals copied
        // from the fields.
        CheckoutButton.render(fraction, heightPx, paddingHorizontal, onRetry, enabled, colors, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
