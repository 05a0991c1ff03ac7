/*
 * Nanosecond clock whose now truncates to milliseconds: 1,999,999 ns gives 1.
 */
package app.time;

import java.util.concurrent.TimeUnit;

import utilities.Marker;

public interface Clock {
    @Marker
    long nowNanos();

    @Marker
    default long now() {return TimeUnit.NANOSECONDS.toMillis(nowNanos());}
}
