/*
 * Pairs campaign content of any type with its decision, tracking and type ids.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class CampaignData<T>(val decisionId: String, val trackingId: String, val typeId: String, val content: T)
