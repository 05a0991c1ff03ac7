/*
 * Mutable state shared by the camera control runnables in this package. The resolvers submit their
 * work to its SerialExecutor, so the steps that read and write these fields run one after another.
 */
package camera.control;

import camera2.CameraControlImpl;

import executors.SerialExecutor;

import futures.FutureAdapter;

import options.CaptureOptions;

public final class Camera2ControlState {
    public final CameraControlImpl camera;
    public final SerialExecutor executor;
    /**
     * True once options were submitted but no camera update has started for them; it is reset when
     * one does start.
     */
    public boolean hasPendingOptions;
    public boolean isActive = false;
    public final Object lock;
    /**
     * The single request that is waiting. A newer request or deactivation fails it, and
     * CompleteRunnable succeeds it.
     */
    public FutureAdapter.Completer<Void> pendingCompleter;
    public CaptureOptions.Builder optionsBuilder;

    public Camera2ControlState(CameraControlImpl camera, SerialExecutor executor) {
        this.hasPendingOptions = false;
        this.lock = new Object();
        this.optionsBuilder = new CaptureOptions.Builder();
        this.camera = camera;
        this.executor = executor;
    }
}
