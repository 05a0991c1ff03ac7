/*
 * Acts as a future resolver. It hands the completer to ApplyOptionsRunnable on the state's serial
 * executor. That future then succeeds after a camera update, or fails if a newer request or
 * deactivation cancels it.
 */
package camera.control;

import futures.FutureAdapter;

public final class AddCaptureOptionsCallback implements FutureAdapter.Resolver {
    public final Camera2ControlState state;

    public AddCaptureOptionsCallback(Camera2ControlState camera2ControlState) {
        this.state = camera2ControlState;
    }

    @Override // futures.FutureAdapter.Resolver
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        Camera2ControlState camera2ControlState = this.state;
        camera2ControlState.executor.execute(new ApplyOptionsRunnable(camera2ControlState, completer));
        // The string returned here is the resolver's result for attachCompleter. Resolving the
        // future is left to the completer.
        return "addCaptureRequestOptions";
    }
}
