package de.dm.om.omcustomerengagement.dynamicyield

/**
 * Interface for providing the current time.
 */
interface TimeProvider {
    /**
     * Provides the current time in milliseconds since epoch.
     *
     * @return The current time in milliseconds.
     */
    fun now(): Long = System.currentTimeMillis()
}
