/*
 * Passes W3_2.a_5.b(textStyle) and a ContentSlotLambda around the stored content, wrapped by
 * G0.b_2.c, to y0.z_2.a.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.W3_2;

public final class ThemedContentLambda implements Function2 {
    public final G0.a_2 $content;
    public final s1.K_2 $textStyle;

    public ThemedContentLambda(G0.a_2 $content, s1.K_2 $textStyle) {
        this.$content = $content;
        this.$textStyle = $textStyle;
    }

    public final Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // When bits 0–1 equal 2 and t() is true, x() runs instead.
        if ((((Number) object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
            return Unit.INSTANCE;
        }
        // Null content draws nothing, and textStyle goes unused in that case.
        if (this.$content != null) {
            y0.z_2.a(W3_2.a_5.b(this.$textStyle), G0.b_2.c(703559968, new ContentSlotLambda(this.$content), composer), composer, 56);
        }
        return Unit.INSTANCE;
    }
}
