/*
 * Holds per-gesture touch state that DoubleTapListener shares. The constructor sets the slop and,
 * based on the app's target SDK level, may create a double-tap GestureDetector and set feature
 * flags. The detector's listener writes tapX, tapY and tapCount back into this object, and
 * hasDoubleTap checks that count.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

public final class GestureState {

    public final GestureConfig listener;
    public float currentX;
    public float currentY;
    public boolean isScrolling;
    public long startTime;
    public long lastTime;
    public float startX;
    public float startY;
    public float tapX;
    public float tapY;
    public int tapCount = 0;
    public GestureDetector detector;
    public boolean isDoubleTapPending;
    public float scaleFactor;
    public boolean supportsDetector;
    public final int touchSlop;
    public boolean supportsNewApi;

    public GestureState(Context context, GestureConfig listener) {
        this.listener = listener;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The slop is twice the platform's scaled touch slop; for example, 8 scaled pixels becomes
        // 16.
        this.touchSlop = configuration.getScaledTouchSlop() * 2;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // A target SDK of 18 or lower leaves detector null and supportsDetector false, so no
        // double taps are recorded.
        if (targetSdkVersion > 18) {
            this.supportsDetector = true;
            if (this.detector == null) {
                DoubleTapListener tapListener = new DoubleTapListener(this);
                this.detector = new GestureDetector(context, tapListener, null);
            }
        }
        // This check is independent of the one above; for example, target SDK 21 gets the detector
        // but not supportsNewApi.
        if (targetSdkVersion > 22) {
            this.supportsNewApi = true;
        }
    }

    public final boolean hasDoubleTap() {
        return this.tapCount != 0;
    }
}
