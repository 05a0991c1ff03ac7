/*
 * Keeps every value argument of ErrorIllustration.ShowIllustration and repeats the call when
 * invoked with a new y0.k. The changed flags are K0_2.a of the stored mask with bit 0 set. The
 * incoming second argument is not read.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ParamsForwarder implements Function2 {
    public final Function2 $content;
    public final String $contentDescription;
    /**
     * Passed on unchanged, unlike $mask, which is modified before it is reused.
     */
    public final int $defaultFlags;
    public final W0.b_2 $iconRes;
    public final float $iconSize;
    public final boolean $isLoading;
    public final int $mask;
    public final K0.k $modifier;
    public final float $padding;
    public final String $title;

    public ParamsForwarder(float iconSize, boolean isLoading, W0.b_2 iconRes, String contentDescription, K0.k modifier, float padding, String title, Function2 content, int mask, int defaultFlags) {
        this.$iconSize = iconSize;
        this.$isLoading = isLoading;
        this.$iconRes = iconRes;
        this.$contentDescription = contentDescription;
        this.$modifier = modifier;
        this.$padding = padding;
        this.$title = title;
        this.$content = content;
        this.$mask = mask;
        this.$defaultFlags = defaultFlags;
    }

    public Object invoke(Object obj, Object changed) {
        y0.k composer = (y0.k) obj;
        // Example: a stored mask of 0x30 becomes 0x31 before K0_2.a is applied.
        int flags = K0_2.a(this.$mask | 1);
        ErrorIllustration.ShowIllustration(this.$iconSize, this.$isLoading, this.$iconRes, this.$contentDescription, this.$modifier, this.$padding, this.$title, this.$content, composer, flags, this.$defaultFlags);
        return Unit.INSTANCE;
    }
}
