/*
 * Geometry helpers over packed offsets: an angle in degrees for a single offset, and the centroid
 * and mean spread of the pointers that are pressed in both the current and the previous event.
 */
package gesture2;

import java.util.List;

import geometry.PackedOffset;
import pointer.PointerChange;
import pointer.PointerEventData;

public final class OffsetMath {
    public static final float angleDegrees(long offset) {
        float angle;
        if (PackedOffset.getX(offset) != 0f || PackedOffset.getY(offset) != 0f) {
            // atan2 takes x before y, and the result is negated and scaled to degrees, so (1, 0)
            // gives -90 and (0, 1) gives 0.
            angle = ((float) Math.atan2(PackedOffset.getX(offset), PackedOffset.getY(offset))) * -180;
            angle /= (float) Math.PI;
        } else {
            angle = 0f;
        }
        return angle;
    }

    public static final float averageDistance(PointerEventData event, boolean original) {
        long averagePosition = averagePosition(event, original);
        // packed value of an unspecified offset
        if (PackedOffset.areEqual(averagePosition, 9205357640488583168L)) {
            // When no pointer qualifies, the centroid is unspecified and 0 is returned, which also
            // keeps the later division from using a zero count.
            return 0.0f;
        }
        final List<PointerChange> changes = event.changes;
        final int size = changes.size();
        float distance = 0.0f;
        int count = 0;
        int i = 0;
        while (i < size) {
            final PointerChange change = changes.get(i);
            if (change.pressed && change.previousPressed) {
                // A true flag selects each change's position and a false flag its
                // previousPosition, the same choice averagePosition makes.
                long position = original ? change.position : change.previousPosition;
                distance = PackedOffset.getDistance(PackedOffset.minus(position, averagePosition)) + distance;
                count++;
            }
            i++;
        }
        // Because the same pressed filter produced the centroid, count is at least 1 here;
        // distances of 3 and 5 average to 4.
        return distance / count;
    }

    public static final long averagePosition(PointerEventData event, boolean original) {
        final List<PointerChange> changes = event.changes;
        final int size = changes.size();
        long sum = 0L;
        int count = 0;
        int i = 0;
        while (i < size) {
            final PointerChange change = changes.get(i);
            if (change.pressed && change.previousPressed) {
                long position = original ? change.position : change.previousPosition;
                sum = PackedOffset.plus(sum, position);
                count++;
            }
            i++;
        }
        if (count == 0) {
            // packed value of an unspecified offset
            return 9205357640488583168L;
        }
        // The summed positions are divided by the count, so (0, 0) and (4, 2) give (2, 1).
        return PackedOffset.div(sum, count);
    }
}
