/*
 * Three-argument callback that ignores its arguments, resets the mutex's owner field to null
 * through the static updater, then unlocks the mutex and returns Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ReleaseOnCancel implements Function3 {
    public final Mutex owner;
    public final Mutex.Waiter action;

    public ReleaseOnCancel(Mutex mutex, Mutex.Waiter action) {
        this.owner = mutex;
        this.action = action;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        // Throws NullPointerException if the waiter is null, before the mutex is touched.
        this.action.getClass();
        Mutex mutex = this.owner;
        // Clear the owner before unlocking.
        Mutex.ownerUpdater.set(mutex, null);
        mutex.unlock(null);
        return Unit.INSTANCE;
    }
}
