/*
 * Test record whose variant and decisionId are optional and default to null.
 */
package de.dm.om.omcustomerengagement.models

data class AbTest(
    val testId: String,
    val variant: String? = null,
    val decisionId: String? = null
)
