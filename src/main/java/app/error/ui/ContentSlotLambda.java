/*
 * Runs a stored G0.a_2 with the given y0.k, passing 0 as its second argument.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda implements Function2 {
    public final G0.a_2 $content;

    public ContentSlotLambda(final G0.a_2 content) {
        this.$content = content;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // When bits 0–1 equal 2 and t() is true, x() runs and the stored content is not invoked.
        if ((((Number) object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
            return Unit.INSTANCE;
        }
        final G0.a_2 composableLambda = this.$content;
        // The inner content gets 0, so no bits from the caller's flag reach it.
        final Integer n = 0;
        composableLambda.invoke(composer, n);
        return Unit.INSTANCE;
    }
}
