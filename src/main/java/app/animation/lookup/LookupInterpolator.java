package app.animation.lookup;

import android.view.animation.Interpolator;

// lookup interpolator curve
/** Abstract base class for lookup table based interpolators */
public abstract class LookupInterpolator implements Interpolator {
    public final float step;
    public final float[] values;

    /** Apply mapping to input value and return interpolated value. */
    @Override
    public final float getInterpolation(float x) {
        if (x >= 1f) {
            return 1f;
        } if (x <= 0f) {
            return 0f;
        }
        // Calculate index - min keeps the index within the table
        int i = (int) (x * (values.length - 1));
        // With 5 values step is 0.25: x = 0.6 gives i = 2, and (0.6 - 0.5) / 0.25 = 0.4 within
        // that bucket.
        i = Math.min(i, values.length - 2);
        // Calculate values between which our value lies
        float lowerValue = values[i];
        float upperValue = values[i + 1];
        // Map value within the current bucket to 0..1 range
        x = (x - (i * step)) / step;
        return (upperValue - lowerValue) * x + lowerValue;
    }
    /**
     * Needs at least two values, otherwise step and the bucket index stop making sense.
     */
    public LookupInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }
}
