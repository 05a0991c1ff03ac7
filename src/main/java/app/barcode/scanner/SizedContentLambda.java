/*
 * Captures the bounds, modifier and stroke width for CornerBracketsKt.drawCornerBrackets and
 * replays them when run as a Function2 with a composer. It passes K0_2.a(1) in place of the
 * incoming change mask and returns Unit.
 */
package app.barcode.scanner;

import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class SizedContentLambda implements Function2 {
    public final RectF bounds;
    public final K0.k modifier;
    public final float strokeWidth;

    public SizedContentLambda(RectF bounds, K0.k modifier, float strokeWidth, int changed) {
        this.bounds = bounds;
        this.modifier = modifier;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return this.invoke((y0.k) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(y0.k composer, int changed) {
        CornerBracketsKt.drawCornerBrackets(this.bounds, this.modifier, this.strokeWidth, composer, K0_2.a(1));
        return Unit.INSTANCE;
    }
}
