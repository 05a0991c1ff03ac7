/*
 * Captures every value argument of PlaceholderText.ShowText, from text, modifier, style and
 * painter to the int settings, enabled and label, and replays the call with a new y0.k. The stored
 * mask gets bit 0 set and goes through K0_2.a to become the changed flags. defaultFlags is
 * forwarded as is.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class ParamsWidgetLambda implements Function2 {
    public final boolean $enabled;
    /**
     * An ordinary argument of ShowText, kept separate from $mask, which becomes its changed flags.
     */
    public final int $flags;
    public final String $label;
    public final K0.k $modifier;
    public final D1.i_2 $painter;
    public final int $size;
    public final String $text;
    public final s1.K_2 $textStyle;
    public final int $weight;
    public final int $mask;
    public final int $defaultFlags;

    public ParamsWidgetLambda(final String text, final K0.k modifier, final s1.K_2 textStyle, final int flags, final D1.i_2 painter, final int size, final int weight, final boolean enabled, final String label, final int mask, final int defaultFlags) {
        this.$text = text;
        this.$modifier = modifier;
        this.$textStyle = textStyle;
        this.$flags = flags;
        this.$painter = painter;
        this.$size = size;
        this.$weight = weight;
        this.$enabled = enabled;
        this.$label = label;
        this.$mask = mask;
        this.$defaultFlags = defaultFlags;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // Example: a stored mask of 0x180 becomes 0x181 before K0_2.a is applied.
        int changed = K0_2.a(this.$mask | 0x1);
        String str = this.$label;
        int defaultFlags = this.$defaultFlags;
        PlaceholderText.ShowText(this.$text, this.$modifier, this.$textStyle, this.$flags, this.$painter, this.$size, this.$weight, this.$enabled, str, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
