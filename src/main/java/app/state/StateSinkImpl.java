/*
 * Forwards each dispatched state to handler.action. handler must be set first, since a null
 * handler fails on dispatch.
 */
package app.state;

import ui.Modifier;

public final class StateSinkImpl extends Modifier.Node implements StateSink {
    public ZalmeLiaStoreFilter handler;

    @Override
    public final void dispatchState(BooleanState state) {
        this.handler.action.invoke(state);
    }
}
