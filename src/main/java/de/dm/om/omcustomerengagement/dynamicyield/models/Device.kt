/*
 * Device info defaulting to the shared user agent and SMARTPHONE type.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class Device(val userAgent: String = defaultUserAgent, val type: DeviceType = deviceType)
