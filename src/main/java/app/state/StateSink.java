/*
 * A lifecycle participant that also accepts BooleanState updates.
 */
package app.state;

import lifecycle.Lifecycle;

public interface StateSink extends Lifecycle {
    void dispatchState(BooleanState state);
}
