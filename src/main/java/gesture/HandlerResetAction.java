package gesture;

import com.swmansion.gesturehandler.core.GestureHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin Function0 that makes three calls on the held handler, d(), then a(false), then k(), in
 * that order, and returns Unit.
 */
public final class HandlerResetAction implements Function0 {

    public final HandlerHolder handler;

    public HandlerResetAction(HandlerHolder handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        GestureHandler h = this.handler;
        h.d();
        h.a(false);
        h.k();
        return Unit.INSTANCE;
    }
}
