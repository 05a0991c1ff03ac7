/*
 * Mutable bounds for a drag along one axis, chosen by horizontal. overlaps tests whether a view's
 * extent touches a window starting threshold before origin minus offset and ending span after it.
 */
package app.ui.drag;

public final class DragRange {
    public int origin;
    public int offset;
    public int span;
    public int threshold;
    public int velocity;
    public int lowerLimit;
    public int upperLimit;
    public int anchor;
    public int lastIndex;
    public boolean horizontal;

    public final boolean overlaps(Positioned view) {
        // Example: origin 100, offset 20, threshold 10 and span 50 give the window 70 to 130. A
        // view spanning 60 to 75 overlaps, because its far edge 75 is at least 70 and its near
        // edge 60 is at most 130.
        int start = origin - offset;
        if (horizontal) {
            return (view.getLeft() >= start - threshold
                    || view.getRight() >= start - threshold)
                    && (view.getLeft() <= start + span
                    || view.getRight() <= start + span);
        } else {
            return (view.getTop() >= start - threshold
                    || view.getBottom() >= start - threshold)
                    && (view.getTop() <= start + span
                    || view.getBottom() <= start + span);
        }
    }
}
