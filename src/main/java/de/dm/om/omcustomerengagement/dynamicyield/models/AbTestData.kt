/*
 * Immutable value holding a test id and a required, non-null variant string.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class AbTestData(
    val testId: String,
    val variant: String
)
