/*
 * Clock that redeclares nowNanos and keeps the inherited millisecond now.
 */
package app.time;

import utilities.Marker;

public interface PreciseClock extends Clock {
    @Override
    @Marker
    long nowNanos();
}
