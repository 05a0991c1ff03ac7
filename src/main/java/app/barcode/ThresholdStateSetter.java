package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Writes a Boolean into the shared y0.p0_2 state from the Float in its first argument, using
 * hysteresis: 1.2 sets true, 0.8 sets false, and 1.0 rewrites the current value. The first
 * argument must be a Float, otherwise a ClassCastException is thrown. The result is always
 * Unit.INSTANCE.
 */
public final class ThresholdStateSetter implements Function3 {

    public final y0.p0_2 state;

    public ThresholdStateSetter(final y0.p0_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final float factor = ((Float)o).floatValue();
        boolean newValue;
        // Only switch once the factor leaves the 0.95..1.05 band; inside it the state is kept.
        if (factor > 1.05) {
            newValue = true;
        } else {
            if (factor < 0.95) {
                newValue = false;
            } else {
                newValue = ((Boolean)this.state.getValue()).booleanValue();
            }
        }
        this.state.setValue((Object)newValue);
        return Unit.INSTANCE;
    }
}
