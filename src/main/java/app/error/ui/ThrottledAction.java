package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.logging.AppLogger;

import y0.n0_2;

public final class ThrottledAction implements Function0 {
    public final boolean $enableThrottling;
    public final Function0 $onClick;
    /**
     * Holds the last accepted click time. It is written only after onClick returns.
     */
    public final n0_2 $throttleLastClickTime;

    public ThrottledAction(boolean enableThrottling, Function0 onClick, n0_2 throttleLastClickTime) {
        this.$enableThrottling = enableThrottling;
        this.$onClick = onClick;
        this.$throttleLastClickTime = throttleLastClickTime;
    }

    public final Object invoke() {
        if (this.$enableThrottling) {
            long now = System.currentTimeMillis();
            n0_2 lastClickTime = this.$throttleLastClickTime;
            // Clicks less than a second after the last accepted one are dropped.
            if (now - lastClickTime.a() >= 1000L) {
                AppLogger.instance.getClass();
                this.$onClick.invoke();
                // This is written after onClick, so if onClick throws, the time stays unchanged
                // and the next click is not dropped.
                lastClickTime.p(now);
            } else {
                AppLogger.instance.getClass();
            }
        } else {
            // With throttling off, every click runs and the stored time is never touched.
            this.$onClick.invoke();
        }

        return Unit.INSTANCE;
    }
}
