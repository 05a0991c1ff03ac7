/*
 * Calls t2_2.a with a modifier narrowed by f_2.i using a dimension from o1.e_2.a, plus a color and
 * a size. When bit 0 of changed is clear or a0() is true, omitted arguments are filled in: the
 * modifier with K0.k.a_2.a, the color with n0_2.c and the size with another dimension. Bits of
 * changed and defaultFlags decide which arguments are compared through I, j and h, and whether x()
 * skips the body. After V(), a non-null I0_2 receives a SpacerLambda holding the resolved values.
 */
package app.error.ui;

import R0.n0_2;

import v0.t2_2;

import y0.I0_2;

public final class SpacerKt {
    // Bits 1, 2 and 4 of defaultFlags mark an omitted modifier, color and size.
    public static final void Spacer(float size, final int changed, final int defaultFlags, long color, final K0.k modifier, final y0.k composer) {
        final y0.l_2 composer2 = composer.p(458114220);
        final int modifierDefault = defaultFlags & 1;
        int dirty;
        K0.k resolvedModifier;
        // The 0x6 field of dirty comes from the omitted marker 6, from I(modifier) as 4 or 2, or
        // from the caller's own bits if it set any.
        if (modifierDefault != 0) {
            dirty = changed | 6;
            resolvedModifier = modifier;
        }
        else if ((changed & 6) == 0) {
            resolvedModifier = modifier;
            dirty = (composer2.I(modifier) ? 4 : 2) | changed;
        }
        else {
            resolvedModifier = modifier;
            dirty = changed;
        }
        final int colorDefault = defaultFlags & 2;
        int dirty2;
        // The 0x30 field is 0x30 for an omitted color, otherwise 0x20 or 0x10 from j(color), and
        // it ignores the caller's bits.
        if (colorDefault != 0) {
            dirty2 = dirty | 0x30;
        }
        else {
            dirty2 = dirty | (composer2.j(color) ? 32 : 16);
        }
        // The size field 0x180 is filled only if the caller left it zero: 0x100 when size was
        // passed and h(size) is true, otherwise 0x80.
        if ((changed & 0x180) == 0x0) {
            int sizeFlag;
            if ((defaultFlags & 0x4) == 0x0 && composer2.h(size)) {
                sizeFlag = 256;
            }
            else {
                sizeFlag = 128;
            }
            dirty2 |= sizeFlag;
        }
        // Example: changed 0 and defaultFlags 7 give dirty2 0xB6; 0xB6 & 0x93 is 0x92, so t()
        // alone decides the skip.
        if ((dirty2 & 0x93) == 0x92 && composer2.t()) {
            composer2.x();
        }
        else {
            composer2.p0();
            // On this path no defaults are filled in and the passed values are used; a defaulted
            // size only has its 0x380 bits cleared.
            if ((changed & 0x1) != 0x0 && !composer2.a0()) {
                composer2.x();
                if ((defaultFlags & 0x4) != 0x0) {
                    dirty2 &= 0xFFFFFC7F;
                }
            }
            else {
                if (modifierDefault != 0) {
                    resolvedModifier = K0.k.a_2.a;
                }
                if (colorDefault != 0) {
                    color = n0_2.c;
                }
                if ((defaultFlags & 0x4) != 0x0) {
                    size = o1.e_2.a(composer2, 2131165358);
                    dirty2 &= 0xFFFFFC7F;
                }
            }
            composer2.U();
            // & 0x3F0 keeps bits 4–9, the color and size fields, for t2_2.a.
            t2_2.a(androidx.compose.foundation.layout.f_2.i(resolvedModifier, o1.e_2.a(composer2, 2131165357)), color, size, 0L, 0, composer2, dirty2 & 0x3F0);
        }
        final I0_2 endRestartGroup = composer2.V();
        if (endRestartGroup != null) {
            endRestartGroup.d = new SpacerLambda(size, changed, defaultFlags, color, resolvedModifier);
        }
    }
}
