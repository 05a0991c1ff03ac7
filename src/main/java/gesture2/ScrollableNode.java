/*
 * Modifier node driven by pointer input: the constructor builds a delta dispatcher, an event
 * channel and a pointer handler around this node, wraps the handler in a PointerInputNodeImpl and
 * attaches it as a delegate.
 */
package gesture2;

import androidx.compose.foundation.gestures.q_2;

import app.core.EventChannel;
import channels.EventChannels;
import node.DelegatingModifierNode;
import pointer.PointerEventData;
import pointer.PointerEvents;
import pointer.PointerInputNode;
import pointer.PointerInputNodeImpl;

public final class ScrollableNode extends DelegatingModifierNode {
    public final PointerInputNode pointerInputDelegate;
    public ScrollBlock scrollLogic;
    public boolean enabled;
    public DragConfig dragState;
    public final NodeDeltaDispatcher dispatcher;
    public final EventChannel channel;

    public ScrollableNode(ScrollBlock scrollLogic, DragConfig dragState, boolean enabled) {
        this.scrollLogic = scrollLogic;
        this.dragState = dragState;
        this.enabled = enabled;
        dispatcher = new NodeDeltaDispatcher(this);
        channel = EventChannels.create(Integer.MAX_VALUE, 6, null);
        q_2 pointerHandler = new q_2(this, null);
        PointerEventData emptyEvent = PointerEvents.EMPTY;
        PointerInputNodeImpl inputNode = new PointerInputNodeImpl(pointerHandler, null, null);
        // The handler receives this node before pointerInputDelegate is assigned, and the input
        // node is attached as a delegate before that field is stored.
        attachDelegate(inputNode);
        pointerInputDelegate = inputNode;
    }
}
