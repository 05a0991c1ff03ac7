/*
 * Function that halves a boxed float, so 3.0 maps to 1.5.
 */
package app.cart3;

import kotlin.jvm.functions.Function1;

public final class HalfScaleFunction implements Function1<Float, Float> {

    @Override
    public final Float invoke(Float value) {
        return Float.valueOf(((Float) value).floatValue() * 0.5f);
    }
}
