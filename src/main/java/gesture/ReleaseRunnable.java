/*
 * Runnable that calls setActive(false) on its GestureRecognizer each time it runs.
 */
package gesture;

public final class ReleaseRunnable implements Runnable {

    public final GestureRecognizer owner;

    public ReleaseRunnable(GestureRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.setActive(false);
    }
}
