/*
 * Shared stateless Function2 that draws through P0_2.a unless the flag check makes it skip.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.P0_2;
import v0.v0_2;
import v0.w0_2;

public final class ContentLambda implements Function2 {

    public static final ContentLambda INSTANCE = new ContentLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // Flags 6 give 6 & 3 = 2, so the call may skip through composer.x(); flags 3 always reach
        // the drawing call.
        if ((((Number) obj2).intValue() & 3) == 2) {
            if (composer.t()) {
                composer.x();
                return Unit.INSTANCE;
            }
        }
        P0_2.a(o1.d_2.a(2131230878, composer, 0), null, null, ((v0_2) composer.r(w0_2.a_5)).a, composer, 48, 4);
        return Unit.INSTANCE;
    }
}
