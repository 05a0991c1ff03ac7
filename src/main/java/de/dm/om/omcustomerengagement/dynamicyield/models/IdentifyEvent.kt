/*
 * Wraps a DYIdentification as an event with the fixed name "Identify".
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class IdentifyEvent
    @JvmOverloads
    constructor (override val properties: DYIdentification) : DYEvent<DYIdentification> {
        override val name = "Identify"
    }
