/*
 * IconLarge and IconSmall each pass one fixed resource id to IconImage. IconImage reads a
 * dimension for that id through o1.e_2.a, applies it to the modifier with f_2.d, and hands the
 * result to a0_2.a. Each function opens with p(key) and closes with V(). When V() returns a
 * non-null I0_2, its d field receives a lambda that calls the same function again.
 */
package app.error.ui;

import h0.a0_2;

import y0.I0_2;

public final class IconComposablesKt {
    public static final void IconLarge(final y0.k composer, final int changed) {
        final y0.l_2 composer2 = composer.p(-147593228);
        // Drawing is skipped only when changed is 0 and t() is true.
        if (changed == 0 && composer2.t()) {
            composer2.x();
        } else {
            IconComposablesKt.IconImage(2131166021, 0, null, composer2);
        }
        I0_2 endRestartGroup = composer2.V();
        if (endRestartGroup != null) {
            endRestartGroup.d = new IconPreviewLambda();
        }
    }

    public static final void IconSmall(final y0.k composer, final int changed) {
        final y0.l_2 composer2 = composer.p(700654836);
        if (changed == 0 && composer2.t()) {
            composer2.x();
        } else {
            IconComposablesKt.IconImage(2131166017, 0, null, composer2);
        }
        I0_2 endRestartGroup = composer2.V();
        if (endRestartGroup != null) {
            endRestartGroup.d = new IconSmallLambda();
        }
    }

    public static final void IconImage(final int resId, final int changed, K0.k modifier, final y0.k composer) {
        final y0.l_2 composer2 = composer.p(1809477750);
        // Example: with changed 0 and i(resId) false, dirty is 2|0x30 = 0x32, and 0x32 & 0x13 is
        // 18, so t() alone decides the skip; with i true it is 0x34, which gives 0x10 and draws.
        int dirty = (composer2.i(resId) ? 4 : 2) | changed | 0x30;
        if ((dirty & 0x13) == 18 && composer2.t()) {
            composer2.x();
        } else {
            // The modifier argument is replaced by K0.k.a_2.a here, and that value is the one
            // handed to the restart lambda.
            modifier = K0.k.a_2.a;
            a0_2.a(androidx.compose.foundation.layout.f_2.d(modifier, o1.e_2.a(composer2, resId)), composer2);
        }
        final I0_2 endRestartGroup = composer2.V();
        if (endRestartGroup != null) {
            endRestartGroup.d = new IconImageLambda(resId, changed, modifier);
        }
    }
}
