/*
 * Holds a file-private throttling delay of five minutes in milliseconds.
 */
package de.dm.om.omcustomerengagement.dynamicyield

private const val THROTTLING_DELAY = 5 * 60 * 1000L // 5 minutes
