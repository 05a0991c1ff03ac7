/*
 * Queues an options request on the serial executor. It fails any earlier waiting completer, stores
 * the new one, and starts a camera update immediately only when the control is active.
 */
package camera.control;

import app.camera.CameraUpdateResolver;

import chain.ChainedFuture;

import androidx.camera.core.CameraControl;

import futures.FutureAdapter;

public final class UpdateOptionsRunnable implements Runnable {
    public final FutureAdapter.Completer completer;
    public final Camera2ControlState state;

    public UpdateOptionsRunnable(Camera2ControlState camera2ControlState, FutureAdapter.Completer completer) {
        this.state = camera2ControlState;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FutureAdapter.Completer newCompleter = this.completer;
        Camera2ControlState camera2ControlState = this.state;
        // Stays true if the control is inactive, so ActivateRunnable will start the update later.
        camera2ControlState.hasPendingOptions = true;
        CameraControl.OperationCanceledException canceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
        FutureAdapter.Completer<Void> previousCompleter = camera2ControlState.pendingCompleter;
        // Only one completer waits at a time. The one it replaces fails with
        // OperationCanceledException rather than remaining unresolved.
        if (previousCompleter != null) {
            previousCompleter.setException(canceledException);
            camera2ControlState.pendingCompleter = null;
        }
        camera2ControlState.pendingCompleter = newCompleter;
        // While inactive, nothing is sent; the completer waits for activation or for a newer
        // request.
        if (camera2ControlState.isActive) {
            ChainedFuture.from(FutureAdapter.getFuture(new CameraUpdateResolver(camera2ControlState.camera))).addListener(new CompleteRunnable(camera2ControlState), camera2ControlState.executor);
            camera2ControlState.hasPendingOptions = false;
        }
    }
}
