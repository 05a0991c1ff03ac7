/*
 * Switches the shared control state between active and inactive. On activation it starts a camera
 * update for any options that were queued while inactive. On deactivation it fails the request
 * that is still waiting.
 */
package camera.control;

import app.camera.CameraUpdateResolver;

import chain.ChainedFuture;

import androidx.camera.core.CameraControl;

import futures.FutureAdapter;

public final class ActivateRunnable implements Runnable {
    public final boolean active;
    public final Camera2ControlState state;

    public ActivateRunnable(Camera2ControlState camera2ControlState, boolean active) {
        this.state = camera2ControlState;
        this.active = active;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Camera2ControlState camera2ControlState = this.state;
        boolean wasActive = camera2ControlState.isActive;
        boolean nowActive = this.active;
        // Setting the same flag twice does nothing, so a repeated call never starts a second
        // update and never cancels a second time.
        if (wasActive != nowActive) {
            camera2ControlState.isActive = nowActive;
            // On activation apply options that arrived while inactive; on deactivation cancel the waiting request.
            if (nowActive) {
                if (camera2ControlState.hasPendingOptions) {
                    // CompleteRunnable runs on the same serial executor once the camera update
                    // finishes. It resolves whatever completer is pending at that moment, which
                    // can be a newer request than the one pending now.
                    ChainedFuture.from(FutureAdapter.getFuture(new CameraUpdateResolver(camera2ControlState.camera))).addListener(new CompleteRunnable(camera2ControlState), camera2ControlState.executor);
                    // Cleared so a later reactivation does not send the same options again.
                    camera2ControlState.hasPendingOptions = false;
                    return;
                }
                return;
            }
            CameraControl.OperationCanceledException canceledException = new CameraControl.OperationCanceledException("The camera control has became inactive.");
            // At most one request waits at a time. It is failed and dropped here, so a later
            // CompleteRunnable finds nothing to resolve.
            FutureAdapter.Completer<Void> pendingCompleter = camera2ControlState.pendingCompleter;
            if (pendingCompleter != null) {
                pendingCompleter.setException(canceledException);
                camera2ControlState.pendingCompleter = null;
            }
        }
    }
}
