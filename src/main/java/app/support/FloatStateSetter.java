/*
 * Composable lambda that forwards the held float to ApplyBrightness, using the composer it
 * receives as the first argument.
 */
package app.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class FloatStateSetter implements Function2 {
    public final float f;

    public FloatStateSetter(float f, int changed) {
        this.f = f;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        y0.k composer = (y0.k) o;
        int changed = K0_2.a(1);
        ScreenBrightnessKt.ApplyBrightness(this.f, composer, changed);
        return Unit.INSTANCE;
    }
}
