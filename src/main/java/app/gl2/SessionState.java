package app.gl2;

import app.ads.AdRequestModel;
import app.gl.EglSurfaceHandle;

/**
 * Plain mutable holder for a surface handle, an ad request and two attempt counters.
 */
public class SessionState {
    public EglSurfaceHandle adConfig;
    public AdRequestModel adRequest;

    public int attemptCount;

    public int maxAttempts;
}
