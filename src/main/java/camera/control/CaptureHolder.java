/*
 * Holds a mutable CaptureSession reference, which is null until it is assigned.
 */
package camera.control;

import camera2.CaptureSession;

public final class CaptureHolder {
    public CaptureSession capture;
}
