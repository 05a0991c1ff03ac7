/*
 * Linked segment of semaphore cells. Each segment owns an atomic array of segmentSize slots.
 * Cancelling a slot stores the CANCELLED marker in it, then calls the base class onCellCancelled
 * hook.
 */
package app.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import coroutines.Segment;
import coroutines.Symbol;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    public final AtomicReferenceArray cells;

    @Override
    public final int getSegmentSize() {
        return SemaphoreConstants.segmentSize;
    }

    @Override
    public final void markCancelled(int index, CoroutineContext context) {
        Symbol cancelledState = SemaphoreConstants.cancelledState;
        // The marker is written before the hook runs, so the slot already reads as cancelled by
        // then.
        this.cells.set(index, cancelledState);
        onCellCancelled();
    }

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        // The array length matches getSegmentSize, so a valid index runs from 0 to segmentSize
        // minus one. Any other index makes the array throw IndexOutOfBoundsException.
        this.cells = new AtomicReferenceArray(SemaphoreConstants.segmentSize);
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
