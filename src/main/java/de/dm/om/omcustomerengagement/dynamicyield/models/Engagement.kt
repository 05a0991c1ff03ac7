/*
 * Pairs an engagement kind with a decision id that may be null.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class Engagement(
    val type: EngagementType,
    val decisionId: String?
)
