package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Interface for all DY events
 * @property properties Properties for DY
 */
interface DYEvent<TProps> {

    val name: String
    /**
     * The type is set by TProps, so each event fixes its own property shape.
     */
    val properties: TProps
}
