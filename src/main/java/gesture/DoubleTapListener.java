/*
 * Records where a detected double tap happened in the shared GestureState and sets tapCount to 1,
 * which hasDoubleTap then reads. Returning true marks the event as consumed.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final GestureState owner;

    public DoubleTapListener(GestureState owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        owner.tapX = event.getX();
        owner.tapY = event.getY();
        owner.tapCount = 1;
        return true;
    }
}
