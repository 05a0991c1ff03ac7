/*
 * React Native event named "topShow" whose payload is a new, empty map. It is addressed by surface
 * id and view tag.
 */
package modal;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class ModalShowEvent extends com.facebook.react.uimanager.events.Event<ModalShowEvent> {
    @Override
    public final WritableMap getEventData() {
        return Arguments.createMap();
    }

    @Override
    public final String getEventName() {
        return "topShow";
    }

    public ModalShowEvent(int surfaceId, int viewTag) {
        super(surfaceId, viewTag);
    }
}
