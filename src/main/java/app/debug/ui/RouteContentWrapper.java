/*
 * Composable lambda that renders ResultContent for a fixed route with the stored modifier. The
 * constructor's int argument is not stored.
 */
package app.debug.ui;

import app.debug.DebugRoute;

import K0.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class RouteContentWrapper implements Function2 {
    public final k content;
    public final DebugRoute route;

    public RouteContentWrapper(DebugRoute route, k modifier, int i) {
        this.route = route;
        this.content = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.k composer = (y0.k) obj;
        // The value passed to K0_2.a is always the constant 1, never a value supplied by the
        // caller.
        int updateChangedFlags = K0_2.a(1);
        ResultContentKt.ResultContent(this.route, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
