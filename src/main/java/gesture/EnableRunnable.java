/*
 * Runnable that calls setEnabled(false) on its GestureHost each time it runs.
 */
package gesture;

public final class EnableRunnable implements Runnable {

    public final GestureHost owner;

    public EnableRunnable(GestureHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.setEnabled(false);
    }
}
