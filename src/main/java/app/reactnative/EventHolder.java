/*
 * Owns one EventStream of ReactComponentEvent values, created together with the holder.
 */
package app.reactnative;

import app.cynevo.ReactComponentEvent;

import streams.EventStream;

public final class EventHolder {
    public final EventStream<ReactComponentEvent> events = new EventStream<>();
}
