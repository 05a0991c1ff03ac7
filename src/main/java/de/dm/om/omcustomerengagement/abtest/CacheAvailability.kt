/*
 * Load states of the variant cache; VariationState makes getVariant wait while UPDATING.
 */
package de.dm.om.omcustomerengagement.abtest

internal enum class CacheAvailability {
    NOT_LOADED,
    UPDATING,
    READY
}
