/*
 * Scroll state that runs each scroll request inside a MutateBlock through ScopeBuilders.withScope.
 * It reports deltas through a dispatcher that calls the callbacks, and has its own mutation lock
 * and a dragging flag that starts false.
 */
package gesture2;

import androidx.compose.foundation.gestures.q_2$a$a;
import androidx.compose.foundation.gestures.q_2$a$a$a;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import coroutines.ScopeBuilders;
import helpers.StateHelpers;
import mutation.MutationLock;
import runtime.MutableValue;

public final class ScrollableStateImpl implements ScrollBlock {
    public final DragCallbacks callbacks;
    public final DragDeltaDispatcher deltaListener;
    public final MutationLock mutationLock;
    public final MutableValue isDragging;

    public ScrollableStateImpl(DragCallbacks callbacks) {
        this.callbacks = callbacks;
        deltaListener = new DragDeltaDispatcher(this);
        mutationLock = new MutationLock();
        isDragging = StateHelpers.createState(Boolean.FALSE);
    }

    @Override
    public final Object run(q_2$a$a$a scope, q_2$a$a continuation) {
        Object result = ScopeBuilders.withScope(new MutateBlock(this, scope, null), continuation);
        // The suspension marker is passed through so the caller suspends; any completed result is
        // replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
