/*
 * Stateless composable lambda that draws an icon through P0_2.a. It passes what o1.d_2.a returns
 * for a fixed resource id, together with field a of what composer.r returns for w0_2.a_5.
 */
package gtin;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.P0_2;
import v0.v0_2;
import v0.w0_2;

public final class IconContent implements Function2 {
    public static final IconContent INSTANCE = new IconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // If the low two bits of the second argument equal 2 and composer.t() is true,
        // composer.x() runs instead of drawing; for example, 6 matches but 3 does not.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            P0_2.a(o1.d_2.a(2131230973, composer, 0), null, null, ((v0_2) composer.r(w0_2.a_5)).a, composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
