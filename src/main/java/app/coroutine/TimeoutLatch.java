/*
 * Admits callers one at a time in arrival order: await takes a numbered ticket under the object
 * lock and spins until nbResponses equals it, while each release call raises nbResponses by one to
 * admit the next ticket.
 */
package app.coroutine;

import com.usercentrics.sdk.errors.UsercentricsTimeoutException;

public final class TimeoutLatch {
    public volatile int nbRequests = 0;
    public volatile int nbResponses = 0;

    public final void await() {
        int request;
        synchronized (this) {
            // The first caller sets nbResponses to 1, so its own ticket 1 matches at once and it
            // returns; a second caller gets ticket 2 and waits for one release.
            if (nbRequests == 0) {
                nbResponses = 1;
            }
            nbRequests++;
            request = nbRequests;
        }
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 15000) {
            if (request == nbResponses) {
                return;
            }
        }
        // After 15000 ms the waiter gives up its own turn so later tickets can still proceed, then
        // throws the timeout exception unchecked.
        release();
        throw TimeoutLatch.<RuntimeException>sneakyThrow(new UsercentricsTimeoutException());
    }

    public final void release() {
        synchronized (this) {
            nbResponses++;
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
