/*
 * Supplies default overscroll clamping and a shared spring snap spec; NO_SNAP uses both defaults
 * unchanged.
 */
package gesture2;

import animation.MotionSpec;
import animation.MotionSpecs;
import animation.SpringMotionSpec;

public interface ScrollSnapAdjuster {
    ScrollSnapAdjuster.Defaults DEFAULTS = ScrollSnapAdjuster.Defaults.INSTANCE;

    final class Defaults {
        public static final ScrollSnapAdjuster.Defaults INSTANCE = new ScrollSnapAdjuster.Defaults();
        public static final SpringMotionSpec SPEC = MotionSpecs.springWithDefaults(7, null);
        public static final ScrollSnapAdjuster NO_SNAP = new ScrollSnapAdjuster() {};
    }

    default float adjustOverscroll(float scrollAmount, float consumedSoFar, float maxScroll) {
        float adjusted;
        ScrollSnapAdjuster.DEFAULTS.getClass();
        float avail = consumedSoFar + scrollAmount;
        // Gives 0 while the scroll stays within maxScroll; otherwise the smaller in magnitude of
        // the scroll amount and the excess past maxScroll, so consumed 90, amount 20 and max 100
        // give avail 110 and a result of 10, while consumed 95 and amount 3 give 0.
        if ((scrollAmount >= 0.0f && avail <= maxScroll) || (scrollAmount < 0.0f && avail > maxScroll)) {
            adjusted = 0.0f;
        } else {
            float scrollAbs = Math.abs(scrollAmount);
            float availAbs = Math.abs(avail - maxScroll);
            if (scrollAbs < availAbs) {
                adjusted = scrollAmount;
            } else {
                adjusted = avail - maxScroll;
            }
        }
        return adjusted;
    }

    default MotionSpec<Float> snapSpec() {
        ScrollSnapAdjuster.DEFAULTS.getClass();
        // Every call returns the same spring spec instance, created once in Defaults.
        return ScrollSnapAdjuster.Defaults.SPEC;
    }
}
