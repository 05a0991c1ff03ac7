/*
 * Tracks a two-finger rotation across MotionEvents. For each event, update finds the two tracked
 * pointers, stores their midpoint as the focal point, and computes how much the line between them
 * turned since the previous event. pointerIds must hold the ids to track before update is called.
 * Setting isFirstEvent makes the next update seed previousAngle, so that event's delta is zero.
 */
package gesture;

import android.view.MotionEvent;

public final class RotationTracker {
    public final RotationConfig config;
    public final int[] pointerIds;

    public boolean isTracking;
    public long previousEventTime;
    public long eventTime;
    public float focalX;
    public float focalY;
    public double previousAngle;
    public boolean isFirstEvent;
    public double angleDelta;

    public RotationTracker(RotationConfig config) {
        this.config = config;
        this.pointerIds = new int[2];
    }

    public final void update(MotionEvent event) {
        this.previousEventTime = this.eventTime;
        this.eventTime = event.getEventTime();
        int p1 = event.findPointerIndex(this.pointerIds[0]);
        int p2 = event.findPointerIndex(this.pointerIds[1]);

        // If either pointer is absent, the focal point and angles keep their old values, but the
        // event times have already shifted.
        if (p1 == -1 || p2 == -1) {
            return;
        }

        float x1 = event.getX(p1);
        float y1 = event.getY(p1);
        float x2 = event.getX(p2);
        float y2 = event.getY(p2);

        this.focalX = (x1 + x2) * 0.5f;
        this.focalY = (y1 + y2) * 0.5f;

        double dy = (float) (y2 - y1);
        double dx = (float) (x2 - x1);
        // For example, pointers at (0,0) and (10,-10) give -atan2(-10, 10) = PI/4.
        double currentAngle = -Math.atan2(dy, dx);

        if (this.isFirstEvent) {
            this.previousAngle = currentAngle;
            this.isFirstEvent = false;
        }

        double delta;
        if (Double.isNaN(this.previousAngle)) {
            delta = 0.0;
        } else {
            delta = this.previousAngle - currentAngle;
        }
        this.angleDelta = delta;
        this.previousAngle = currentAngle;

        // Worked case: previousAngle 3.0 and currentAngle -3.0 give a delta of 6.0. That is
        // reduced to about 2.858 here, then shifted below to about -0.283.
        if (delta > Math.PI) {
            delta -= Math.PI;
        } else if (delta < -Math.PI) {
            delta += Math.PI;
        }

        this.angleDelta = delta;
        // bring the delta into the range [-PI/2, PI/2]
        if (delta > Math.PI / 2) {
            this.angleDelta = delta - Math.PI;
        } else if (delta < -Math.PI / 2) {
            this.angleDelta = delta + Math.PI;
        }
    }
}
