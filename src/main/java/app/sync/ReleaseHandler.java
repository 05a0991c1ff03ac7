/*
 * Three-argument callback that ignores all its arguments and returns one permit to the held
 * semaphore each time it runs.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ReleaseHandler implements Function3 {
    public final SemaphoreBase permitHolder;

    public ReleaseHandler(SemaphoreBase permitHolder) {
        this.permitHolder = permitHolder;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        this.permitHolder.release();
        return Unit.INSTANCE;
    }
}
