/*
 * Marker for the WebSocket capability of a Ktor HTTP client engine; its type argument Unit means
 * it carries no configuration.
 */
package app.websocket;

import kotlin.Unit;

import io.ktor.client.engine.HttpClientEngineCapability;

public final class WebSocketCapability implements HttpClientEngineCapability<Unit> {
    public static final WebSocketCapability INSTANCE = new WebSocketCapability();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every WebSocketCapability instance compares equal, and hashCode and toString return
        // constants, so any instance serves as the same capability key.
        if (!(obj instanceof WebSocketCapability)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1146563391;
    }

    @Override
    public final String toString() {
        return "WebSocketCapability";
    }
}
