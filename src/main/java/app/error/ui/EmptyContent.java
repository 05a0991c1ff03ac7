/*
 * Draws nothing; a single INSTANCE is shared.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyContent implements Function2 {
    public static final EmptyContent INSTANCE = new EmptyContent();

    public EmptyContent() {
    }

    public final Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // x() runs only when bits 0–1 equal 2 and t() is true, and Unit is returned either way.
        if ((((Number) object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        }
        return Unit.INSTANCE;
    }
}
