package de.dm.om.omcustomerengagement.dynamicyield.models

/** A custom event with a free [name] and String/Number/Boolean [properties] (DynamicYieldService.trackCustomEvent). */
data class CustomEvent(
    override val name: String,
    override val properties: Map<String, Any>,
) : DYEvent<Map<String, Any>>
