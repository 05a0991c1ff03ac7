/*
 * Keeps pending requests in a growable vector and ends them all at once, either resuming each with
 * Unit and clearing the vector, or cancelling each with a given cause.
 */
package gesture2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

import coroutines.PendingContinuation;
import vector.GrowableVector;

public final class RequestRegistry {
    public final GrowableVector<ViewRequestNode.Request> pendingRequests =
            new GrowableVector<>(new ViewRequestNode.Request[16]);

    public final void cancelAll(CancellationException cause) {
        final int size = pendingRequests.size;
        // Continuations are copied out first so the cancel loop does not read the vector while
        // cancellation changes it; once all are cancelled the vector must be empty, or
        // IllegalStateException is thrown.
        final PendingContinuation[] requests = new PendingContinuation[size];
        int i = 0;
        while (i < size) {
            requests[i] = ((ViewRequestNode.Request) pendingRequests.content[i]).continuation;
            i++;
        }
        i = 0;
        while (i < size) {
            requests[i].cancel(cause);
            i++;
        }
        if (pendingRequests.isEmpty()) {
            return;
        }
        throw new IllegalStateException("uncancelled requests present");
    }

    public final void resumeAll() {
        final int size = pendingRequests.size;
        int i = 0;
        while (i < size) {
            // a successful Result is represented by the value itself
            ((ViewRequestNode.Request) pendingRequests.content[i]).continuation.resumeWith(Unit.INSTANCE);
            i++;
        }
        // The vector is cleared only after every entry captured in size has been resumed.
        pendingRequests.clear();
    }
}
