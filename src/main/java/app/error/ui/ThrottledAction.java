/*
 * Wraps a click callback with an optional one-second throttle, keeping the last accepted time in a
 * MutableLongState shared with the caller. With throttling off, every invoke runs onClick. With it
 * on, onClick runs only once at least 1000 ms have passed since the stored time, and that time is
 * updated only on accepted clicks.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.logging.AppLogger;

import androidx.compose.runtime.MutableLongState;

public final class ThrottledAction implements Function0 {
    public final boolean $enableThrottling;
    public final Function0 $onClick;
    public final MutableLongState $throttleLastClickTime;

    public ThrottledAction(boolean enableThrottling, Function0 onClick, MutableLongState throttleLastClickTime) {
        this.$enableThrottling = enableThrottling;
        this.$onClick = onClick;
        this.$throttleLastClickTime = throttleLastClickTime;
    }

    public final Object invoke() {
        if (this.$enableThrottling) {
            // This is wall-clock time, so if the clock is set back the difference goes negative
            // and clicks are dropped until it catches up.
            long now = System.currentTimeMillis();
            MutableLongState lastClickTime = this.$throttleLastClickTime;
            // Clicks less than a second after the last accepted one are dropped.
            if (now - lastClickTime.getLongValue() >= 1000L) {
                AppLogger.INSTANCE.getClass();
                this.$onClick.invoke();
                // The time is stored only after onClick returns, so if onClick throws, the old
                // time stays and the next click is accepted.
                lastClickTime.setLongValue(now);
            } else {
                AppLogger.INSTANCE.getClass();
            }
        } else {
            this.$onClick.invoke();
        }

        return Unit.INSTANCE;
    }
}
