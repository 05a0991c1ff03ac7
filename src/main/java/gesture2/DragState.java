/*
 * Holds a decay spec for the offset and an animation spec read from the static l_2.c value and
 * cast to l_2$b.
 */
package gesture2;

import androidx.compose.foundation.gestures.l_2;
import androidx.compose.foundation.gestures.l_2$b;

import animation.DecaySpec;
import ui.DurationScale;

public final class DragState {
    public DecaySpec<Float> offset;
    public final l_2$b animationSpec;

    public DragState(DecaySpec offset) {
        DurationScale durationScale = l_2.c;
        this.offset = offset;
        this.animationSpec = (l_2$b) durationScale;
    }

    public DragState() {
        // This constructor always throws NullPointerException, so usable instances come only from
        // the one-argument constructor.
        throw null;
    }
}
