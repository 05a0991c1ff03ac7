/*
 * Contract for an action that is awaited with a Continuation and later resumed with a reason.
 */
package app.sync;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object await(Continuation continuation);

    void resume(Object reason);
}
