/*
 * Wraps a boolean change from a native view as a React Native event. The event name and payload
 * are fixed once the event is constructed.
 */
package allerel;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class ChangeEvent extends Event<ChangeEvent> {
    public final boolean value;

    public ChangeEvent(int surfaceId, int viewTag, boolean value) {
        super(surfaceId, viewTag);
        this.value = value;
    }

    @Override
    public final String getEventName() {
        return "topChange";
    }

    @Override
    public final WritableMap getEventData() {
        WritableMap createMap = Arguments.createMap();
        // The payload identifies the originating view by its tag under target, next to the flag
        // under value.
        createMap.putInt("target", getViewTag());
        createMap.putBoolean("value", this.value);
        return createMap;
    }
}
