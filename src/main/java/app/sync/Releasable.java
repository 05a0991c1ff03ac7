package app.sync;

/**
 * Something that can be released.
 */
public interface Releasable {
    /**
     * FixedPermit satisfies this with the release it inherits from SemaphoreBase.
     */
    void release();
}
