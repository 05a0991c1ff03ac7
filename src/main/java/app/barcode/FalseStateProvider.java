/*
 * Returns Vf.c_2.i applied to Boolean.FALSE each time it is invoked.
 */
package app.barcode;

import kotlin.jvm.functions.Function0;

public final class FalseStateProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Vf.c_2.i(Boolean.FALSE);
    }
}
