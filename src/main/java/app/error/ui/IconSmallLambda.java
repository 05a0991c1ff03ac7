/*
 * Set by IconSmall on its I0_2 so that IconSmall can run again with K0_2.a(1) as flags.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class IconSmallLambda implements Function2 {
    public IconSmallLambda() {
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        IconComposablesKt.IconSmall(composer, K0_2.a(1));
        return Unit.INSTANCE;
    }
}
