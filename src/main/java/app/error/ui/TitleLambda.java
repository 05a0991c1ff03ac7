/*
 * Calls ButtonKt.ButtonLabel with the stored flags, K0_2.a(1) as changed, the stored K0.k.a_2 and
 * the title.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class TitleLambda implements Function2 {
    public final String $title;
    public final K0.k.a_2 $modifier;
    public final int $flags;

    public TitleLambda(final int flags, final int defaultFlags, final K0.k.a_2 modifier, final String title) {
        this.$title = title;
        this.$modifier = modifier;
        this.$flags = flags;
    }

    public Object invoke(Object object, Object object2) {
        y0.k composer = (y0.k) object;
        int changed = K0_2.a(1);
        K0.k.a_2 modifierCompanion = this.$modifier;
        // The first argument is the stored $flags, passed as is; changed is built from the fixed 1
        // rather than from anything saved.
        ButtonKt.ButtonLabel(this.$flags, changed, modifierCompanion, this.$title, composer);
        return Unit.INSTANCE;
    }
}
