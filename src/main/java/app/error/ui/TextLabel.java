/*
 * Draws its text through PlaceholderText.ShowText, taking the style from the d field of the c4_2
 * that r(d4_2.a_5) returns.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.c4_2;
import v0.d4_2;

public final class TextLabel implements Function2 {
    public final String $text;

    public TextLabel(final String text) {
        this.$text = text;
    }

    public final Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        if ((((Number) object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
            return Unit.INSTANCE;
        }
        final String str = this.$text;
        final s1.K_2 textStyle = ((c4_2) composer.r(d4_2.a_5)).d;
        // Changed flags are 0, and the mask 506, binary 111111010, is the same as
        // DefaultTextLabel's, leaving clear only bits 0 and 2 for the text and style.
        PlaceholderText.ShowText(str, null, textStyle, 0, null, 0, 0, false, null, composer, 0, 506);
        return Unit.INSTANCE;
    }
}
