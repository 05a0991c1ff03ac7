/*
 * Four optional boolean flags; each stays null unless set, so an unset flag can be told apart from
 * false.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class UserOptions(
    val isImplicitPageview: Boolean? = null,
    val isImplicitClientData: Boolean? = null,
    val isImplicitImpressionMode: Boolean? = null,
    val returnAnalyticsMetadata: Boolean? = null
)
