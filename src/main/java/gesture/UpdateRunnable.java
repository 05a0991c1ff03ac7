package gesture;

/**
 * Wraps owner.fireUpdate() so it can be scheduled as a Runnable.
 */
public final class UpdateRunnable implements Runnable {

    public final TapGestureHandler owner;

    public UpdateRunnable(TapGestureHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.fireUpdate();
    }
}
