/*
 * A single stateless Function2 that either draws an icon through P0_2.a or takes a skip path.
 */
package app.barcode.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.P0_2;
import v0.v0_2;
import v0.w0_2;

public final class IconComposable implements Function2 {
    public static final IconComposable instance;

    static {
        instance = new IconComposable();
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return this.invoke((y0.k) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(y0.k composer, int changed) {
        // The skip path runs only when the low two bits of changed equal 2 and composer.t() is
        // true. For example, changed 6 gives 2 and may skip, while changed 7 gives 3 and draws.
        if((changed & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            P0_2.a(o1.d_2.a(0x7F080129, composer, 0), null, null, ((v0_2)composer.r(w0_2.a_5)).a, composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
