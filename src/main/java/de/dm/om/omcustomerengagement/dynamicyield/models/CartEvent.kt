package de.dm.om.omcustomerengagement.dynamicyield.models

/**
 * Represents a cart event with its name and associated properties.
 *
 * @param name The name of the cart event.
 * @param properties The properties associated with the cart event.
 */
data class CartEvent(override val name: String, override val properties: DYCartItemInfo) : DYEvent<DYCartItemInfo>
