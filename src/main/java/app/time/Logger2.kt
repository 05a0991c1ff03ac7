package app.time

/** A clock: the current time and the wall-clock time, in milliseconds. */
interface Logger2 {
    fun timeMillis(): Long
    fun wallClockMillis(): Long
}
