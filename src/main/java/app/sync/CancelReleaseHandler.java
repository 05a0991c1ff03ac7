/*
 * One-argument callback that ignores its cause, unlocks the held Mutex with a null owner argument
 * and returns Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelReleaseHandler implements Function1 {
    public final Mutex owner;
    public final Mutex.Waiter action;

    public CancelReleaseHandler(Mutex owner, Mutex.Waiter action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final Object invoke(Object cause) {
        // Throws NullPointerException before unlocking if the waiter is null.
        this.action.getClass();
        this.owner.unlock(null);
        return Unit.INSTANCE;
    }
}
