/*
 * Spacer stores this on its I0_2 to call itself again with the size, color and modifier it
 * resolved, along with the original changed and defaultFlags.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class SpacerLambda implements Function2 {
    public final long $color;
    public final int $defaultFlags;
    public final int $flags;
    public final K0.k $modifier;
    public final float $size;

    public SpacerLambda(float size, int flags, int defaultFlags, long color, K0.k modifier) {
        this.$modifier = modifier;
        this.$color = color;
        this.$size = size;
        this.$flags = flags;
        this.$defaultFlags = defaultFlags;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // Bit 0 is set on the stored flags, so a stored 0 arrives as K0_2.a(1), and Spacer then
        // checks a0() before it fills in any default.
        int changed = K0_2.a(this.$flags | 1);
        float size = this.$size;
        int defaultFlags = this.$defaultFlags;
        K0.k modifier = this.$modifier;
        SpacerKt.Spacer(size, changed, defaultFlags, this.$color, modifier, composer);
        return Unit.INSTANCE;
    }
}
