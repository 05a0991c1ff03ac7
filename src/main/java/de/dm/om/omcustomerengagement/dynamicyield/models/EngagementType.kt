/*
 * Engagement kinds, each carrying a string equal to its own name.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

enum class EngagementType(val value: String) {
    IMP("IMP"),
    CLICK("CLICK");
}
