/*
 * Runnable that dismisses the held DebugSettingsBottomSheet each time it runs, by calling its
 * dismiss method.
 */
package app.debug.ui;

public final class DismissRunnable implements Runnable {
    public final DebugSettingsBottomSheet host;

    public DismissRunnable(DebugSettingsBottomSheet host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.dismiss();
    }
}
