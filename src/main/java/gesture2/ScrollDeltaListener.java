/*
 * Receives a scroll delta together with its overscroll amount and a time.
 */
package gesture2;

public interface ScrollDeltaListener {
    void onDelta(float delta, float overscroll, long time);
}
