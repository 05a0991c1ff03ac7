/*
 * Serializable body carrying uniqueAppId and an optional deprecatedToken, which defaults to null.
 */
package de.dm.meindm.android.posmid

import kotlinx.serialization.Serializable

@Serializable
data class RequestNewPosmidTokenBody(val uniqueAppId: String, val deprecatedToken: String? = null)
