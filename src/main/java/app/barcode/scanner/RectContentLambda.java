/*
 * Captures a RectF and a modifier for a RectOverlayKt.RectOverlay call and replays them when run
 * as a Function2. The untyped invoke casts the composer to y0.k and unboxes the Number mask before
 * delegating, and the typed invoke returns Unit.
 */
package app.barcode.scanner;

import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class RectContentLambda implements Function2 {
    public final RectF bounds;
    public final K0.k modifier;

    public RectContentLambda(RectF bounds, K0.k modifier, int changed) {
        this.bounds = bounds;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return this.invoke((y0.k) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(y0.k composer, int changed) {
        RectOverlayKt.RectOverlay(this.bounds, this.modifier, composer, K0_2.a(1));
        return Unit.INSTANCE;
    }
}
