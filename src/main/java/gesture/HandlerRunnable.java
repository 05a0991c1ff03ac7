/*
 * Runnable wrapper that calls the engine's dispatchPending each time it runs, so the dispatch can
 * be scheduled.
 */
package gesture;

public final class HandlerRunnable implements Runnable {

    public final GestureEngine owner;

    public HandlerRunnable(GestureEngine owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dispatchPending();
    }
}
