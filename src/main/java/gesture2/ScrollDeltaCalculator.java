/*
 * Turns an offset into a delta and computes a fling value.
 */
package gesture2;

public interface ScrollDeltaCalculator {
    long calcDelta(long offset);

    long calcFling(int velocity, long velocity2);
}
