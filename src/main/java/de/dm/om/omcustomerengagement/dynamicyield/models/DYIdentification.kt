/*
 * Customer id and type for identification; body-declared dyType stays outside equals.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class DYIdentification(
    val cuid: String,
    val cuidType: String
) {
    val dyType = "identify-v1"
}
