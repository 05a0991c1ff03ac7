/*
 * Stateless composable lambda that draws one text element through W3_2.b. The string comes from
 * X8.d_2.d for a fixed resource id, and most other arguments are zero, null or false.
 */
package gtin;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.W3_2;

public final class TextContent implements Function2 {
    public static final TextContent INSTANCE = new TextContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // The skip rule is the same as in IconContent: when the low two bits equal 2 and
        // composer.t() is true, composer.x() runs and no text is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            W3_2.b(X8.d_2.d(composer, 2132083396), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                    131070);
        }
        return Unit.INSTANCE;
    }
}
