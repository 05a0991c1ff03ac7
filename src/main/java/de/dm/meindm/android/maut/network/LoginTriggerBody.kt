/*
 * Serializable request body; the public constructor fixes type to "login", so callers pass only
 * customerId.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
data class LoginTriggerBody private constructor(
    val customerId: String,
    val type: String,
) {
    constructor(customerId: String) : this(customerId, "login")
}
