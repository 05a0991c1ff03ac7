/*
 * Wraps GestureCoordinator.processQueue as a Runnable so it can be scheduled; each run makes
 * exactly one call.
 */
package gesture;

public final class CoordinatorRunnable implements Runnable {

    public final GestureCoordinator owner;

    public CoordinatorRunnable(GestureCoordinator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.processQueue();
    }
}
