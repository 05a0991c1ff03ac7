/*
 * Succeeds the request that is waiting once a camera update finishes. It runs as a listener on the
 * state's serial executor.
 */
package camera.control;

import futures.FutureAdapter;

public final class CompleteRunnable implements Runnable {
    public final Camera2ControlState state;

    public CompleteRunnable(Camera2ControlState camera2ControlState) {
        this.state = camera2ControlState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Camera2ControlState camera2ControlState = this.state;
        FutureAdapter.Completer<Void> pendingCompleter = camera2ControlState.pendingCompleter;
        // This is null if deactivation or a newer request already failed the completer, or if an
        // earlier completion resolved it. In that case nothing happens.
        if (pendingCompleter != null) {
            pendingCompleter.set(null);
            camera2ControlState.pendingCompleter = null;
        }
    }
}
