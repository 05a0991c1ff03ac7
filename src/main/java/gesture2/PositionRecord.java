package gesture2;

/**
 * Pairs a MotionTracker with a mutable timestamp that starts at 0.
 */
public final class PositionRecord {
    public final MotionTracker velocityTracker;
    public long timeMillis;

    public PositionRecord(MotionTracker velocityTracker) {
        this.velocityTracker = velocityTracker;
        this.timeMillis = 0L;
    }
}
