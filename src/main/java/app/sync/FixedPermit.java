/*
 * Semaphore with an initial permit count given at construction, usable wherever a Releasable is
 * expected.
 */
package app.sync;

public final class FixedPermit extends SemaphoreBase implements Releasable {

    public FixedPermit(int permits) {
        super(permits);
    }
}
