/*
 * Holds the resource id and modifier so that IconImage can be called again with them, passing
 * K0_2.a(1) as flags.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class IconImageLambda implements Function2 {
    public final K0.k $modifier;
    public final int $resId;

    public IconImageLambda(final int resId, int changed, final K0.k modifier) {
        this.$resId = resId;
        this.$modifier = modifier;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        // The flags are rebuilt from 1 rather than from any saved value, and IconImage ORs its own
        // bits onto them.
        int flags = K0_2.a(1);
        int resId = this.$resId;
        K0.k modifier = this.$modifier;
        IconComposablesKt.IconImage(resId, flags, modifier, composer);
        return Unit.INSTANCE;
    }
}
