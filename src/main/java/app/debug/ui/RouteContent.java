/*
 * Composable content lambda that looks up a DebugRoute by its stored name and renders
 * ResultContent for it, with a null modifier and zero flags.
 */
package app.debug.ui;

import app.debug.DebugRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.k;

public final class RouteContent implements Function2 {
    public final String routeName;

    public RouteContent(String routeName) {
        this.routeName = routeName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k composer = (k) obj;
        // When the low two bits of the second argument equal 2 (for example 2 or 6, but not 3) and
        // composer.t() is true, composer.x() runs and nothing is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            // DebugRoute.valueOf runs on every call and throws IllegalArgumentException if
            // routeName matches no constant.
            ResultContentKt.ResultContent(DebugRoute.valueOf(this.routeName), null, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
