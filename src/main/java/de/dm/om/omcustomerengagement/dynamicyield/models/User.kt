/*
 * Holds an optional consent flag and two ids that default to empty strings.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

data class User(
    val active_consent_accepted: Boolean? = null,
    val dyid_server: String = "",
    val dyid: String = ""
)
