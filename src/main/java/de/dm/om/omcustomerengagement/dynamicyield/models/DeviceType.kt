/*
 * Device kinds; SMARTPHONE is the only one and the default.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

enum class DeviceType { SMARTPHONE }
