/*
 * Pairs a cuid with its type and adds a fixed type tag.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class UserIdentity(
    val cuid: String,
    val cuidType: String
) {
    /**
     * Declared outside the constructor, so equality and copy ignore it.
     */
    val dyType = "identify-v1"
}
