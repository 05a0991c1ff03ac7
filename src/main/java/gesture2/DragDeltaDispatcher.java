/*
 * Forwards each delta to the Function3 held in the onDelta value of the state's callbacks.
 */
package gesture2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import geometry.PackedOffset;

public final class DragDeltaDispatcher implements ScrollDeltaListener {
    public final ScrollableStateImpl state;

    public DragDeltaDispatcher(ScrollableStateImpl state) {
        this.state = state;
    }

    /**
     * Arguments are reordered for the callback: delta first, then the time wrapped in a
     * PackedOffset, then the scroll amount.
     */
    @Override
    public final void onDelta(float delta, float scrollAmount, long timeMillis) {
        ((Function3) state.callbacks.onDelta.getValue()).invoke(Float.valueOf(delta), new PackedOffset(timeMillis), Float.valueOf(scrollAmount));
        Unit unit = Unit.INSTANCE;
    }
}
