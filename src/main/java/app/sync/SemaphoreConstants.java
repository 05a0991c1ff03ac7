/*
 * Shared settings and cell-state markers for semaphore segments. The spin-cycle limit and segment
 * size are read through SystemProps under kotlinx.coroutines keys.
 */
package app.sync;

import coroutines.Symbol;
import coroutines.SystemProps;

public final class SemaphoreConstants {
    public static final int maxSpinCycles = SystemProps.systemProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    /**
     * Four distinct Symbol markers that cells can hold.
     */
    public static final Symbol permitState = new Symbol("PERMIT");
    public static final Symbol takenState = new Symbol("TAKEN");
    public static final Symbol brokenState = new Symbol("BROKEN");
    public static final Symbol cancelledState = new Symbol("CANCELLED");
    /**
     * Also sets the length of each SemaphoreSegment cell array.
     */
    public static final int segmentSize = SystemProps.systemProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");

}
