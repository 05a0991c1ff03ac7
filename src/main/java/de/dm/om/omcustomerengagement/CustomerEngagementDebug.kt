/*
 * Declares debug hooks for overriding variant values, inherited by the engagement API.
 */
package de.dm.om.omcustomerengagement

interface CustomerEngagementDebug {
    /**
     * The default body does nothing unless an implementer overrides it.
     */
    fun clearCustomOverrides(){}

    fun setVariantOverrides(overrides: Map<String, String?>)

    fun setVariantOverride(id: String, variant: String?)
}
